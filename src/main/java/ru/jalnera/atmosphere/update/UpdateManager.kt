package ru.jalnera.atmosphere.update

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.tasks.await

/**
 * Класс для проверки, запуска и завершения обновлений через Google Play In-App Updates API.
 * Инкапсулирует работу с AppUpdateManager и Tasks, предоставляя удобные методы для Activity/Screen.
 */
class UpdateManager(private val activity: Activity) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    // Проверить, доступно ли обновление (flexible)
    suspend fun checkForFlexibleUpdate(): AppUpdateInfo? {
        // Suspends until Play returns the info; a failed task surfaces as an exception here, not
        // as null.
        val appUpdateInfo = appUpdateManager.appUpdateInfo.await()
        // Null covers both "no update" and "flexible type not allowed", so callers get no info
        // object to start a flow with.
        return if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            appUpdateInfo
        } else null
    }

    // Запустить обновление (flexible)
    fun startFlexibleUpdate(
        appUpdateInfo: AppUpdateInfo,
        intentLauncher: ActivityResultLauncher<IntentSenderRequest>
    ): Boolean {
        val appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
        // The result is delivered to the given launcher; false means no flow was started.
        return appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            intentLauncher,
            appUpdateOptions
        )
    }

    // Проверить статус установки и вызвать onDownloaded, если обновление уже скачано
    fun registerListenerForFlexibleState(onDownloaded: () -> Unit) {
        // This is a single query, not an ongoing listener; the callback runs only if the download
        // has already finished, and nothing runs on failure.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                onDownloaded()
            }
        }
    }

    // Завершить обновление (если flexible update был скачан)
    fun completeFlexibleUpdate() {
        // Call only after the download has finished.
        appUpdateManager.completeUpdate()
    }
}
