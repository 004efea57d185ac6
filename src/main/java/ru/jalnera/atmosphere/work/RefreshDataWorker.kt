/*
 * Defines a WorkManager task that runs as a coroutine and reports success without doing any work.
 * WORK_NAME gives it a fixed name to schedule it by.
 */
package ru.jalnera.atmosphere.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import retrofit2.HttpException

class RefreshDataWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    override suspend fun doWork(): Result {
        return try {
            Result.success()
        } catch (exception: HttpException) {
            // Asks WorkManager to run the work again later under its backoff policy.
            Result.retry()
        }
    }

    companion object {
        const val WORK_NAME = "RefreshDataWorker"
    }
}
