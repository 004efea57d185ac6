/*
 * Starts or cancels songbook downloads through intents sent by the two companion helpers, both as
 * foreground starts. Each command enters the foreground with one shared notification, then
 * launches or cancels a coroutine kept in jobs by songbook id. A job saves a running progress
 * record, downloads and imports through HymnRepository while forwarding progress as broadcasts,
 * and on failure saves a failed record. After each command and each finished job, the service
 * stops itself once no job is active.
 */
package ru.jalnera.atmosphere.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.data.repository.HymnRepository
import ru.jalnera.atmosphere.data.repository.SongbookRepository
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadProgress
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadStatus

/**
 * One id for every download, so all of them share a single ongoing notification.
 */
private const val NOTIFICATION_ID = 2
/**
 * Used both when building the notification and when creating its channel in notification().
 */
private const val CHANNEL_ID = "download_channel"

/**
 * Downloads and imports songbooks in the foreground (data sync), one job per songbook, and tells
 * the songbook manager how each goes through broadcasts to this app only: DownloadProgressUpdate
 * (songBookId, progress), DownloadComplete (songBookId) and DownloadError (songBookId, error).
 */
@AndroidEntryPoint(Service::class)
class DownloadService : Hilt_DownloadService() {

    @Inject
    lateinit var hymnRepository: HymnRepository

    @Inject
    lateinit var songbookRepository: SongbookRepository

    /**
     * SupervisorJob keeps one failed or cancelled download from cancelling the others;
     * Dispatchers.IO keeps the download and import work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keyed by songbook id; an entry lives from launch until its job's finally block or a cancel
     * removes it.
     */
    private val jobs = mutableMapOf<String, Job>()

    companion object {
        private const val ACTION_START = "ru.jalnera.atmosphere.action.DOWNLOAD_SONGBOOK"
        private const val ACTION_CANCEL = "ru.jalnera.atmosphere.action.CANCEL_DOWNLOAD"
        private const val EXTRA_SONGBOOK = "songbook"
        private const val EXTRA_SONGBOOK_ID = "songBookId"

        // The Songbook travels as a Serializable extra that onStartCommand reads back under the
        // same key.
        fun startService(context: Context, songbook: Songbook) {
            val intent = Intent(context, DownloadService::class.java)
                .setAction(ACTION_START)
                .putExtra(EXTRA_SONGBOOK, songbook)
            ContextCompat.startForegroundService(context, intent)
        }

        // Sent as a foreground start too, so even a cancel makes the service post its notification
        // before acting.
        fun cancelDownload(context: Context, songbookId: String) {
            val intent = Intent(context, DownloadService::class.java)
                .setAction(ACTION_CANCEL)
                .putExtra(EXTRA_SONGBOOK_ID, songbookId)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * Not bindable; clients reach it only through start intents and learn results from broadcasts.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must reach the foreground at once.
        ServiceCompat.startForeground(
            this, NOTIFICATION_ID, notification(getString(R.string.download_songbook)),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
        // A null intent, an unknown action or a missing extra does nothing beyond the idle check
        // below.
        when (intent?.action) {
            ACTION_START -> IntentCompat.getSerializableExtra(intent, EXTRA_SONGBOOK, Songbook::class.java)?.let(::download)
            ACTION_CANCEL -> intent.getStringExtra(EXTRA_SONGBOOK_ID)?.let(::cancel)
        }
        // A job just launched is already active, so this stops the service only when nothing runs,
        // e.g. after a cancel of the last running download.
        stopWhenIdle()
        // If the process dies, the system does not restart the service and unfinished downloads
        // are not resumed.
        return START_NOT_STICKY
    }

    private fun download(songbook: Songbook) {
        // A second start for an id still downloading is ignored; a finished or cancelled id gets a
        // new job.
        if (jobs[songbook.id]?.isActive == true) return
        jobs[songbook.id] = scope.launch {
            try {
                // Saves a 0% RUNNING record before any download work, so the download is listed
                // before the first progress broadcast.
                songbookRepository.saveDownloadProgress(progress(songbook, 0, DownloadStatus.RUNNING))
                // Each progress value goes out only as a broadcast and is never saved, so the
                // stored record stays at 0 until the job ends.
                hymnRepository.downloadAndImportSongbook(songbook) { progress ->
                    broadcast("DownloadProgressUpdate", songbook.id) { putExtra("progress", progress) }
                }
                // On success the record is removed rather than marked done; DownloadComplete is
                // the only sign of success.
                songbookRepository.removeDownloadProgress(songbook.id)
                broadcast("DownloadComplete", songbook.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An exception with no message falls back to its class name, e.g. an IOException
                // without a message reports "IOException".
                val error = e.message ?: e.javaClass.simpleName
                songbookRepository.saveDownloadProgress(progress(songbook, 0, DownloadStatus.FAILED, error))
                broadcast("DownloadError", songbook.id) { putExtra("error", error) }
            } finally {
                // Runs on every outcome; the job removes its own entry first, so stopWhenIdle does
                // not count it as active.
                synchronized(jobs) { jobs.remove(songbook.id) }
                stopWhenIdle()
            }
        }
    }

    private fun cancel(songbookId: String) {
        // Removing here means the job's later remove in finally finds nothing; an unknown id does
        // nothing.
        jobs.remove(songbookId)?.cancel()
    }

    private fun progress(songbook: Songbook, progress: Int, status: DownloadStatus, error: String? = null) =
        DownloadProgress(songbook.id, songbook.title, progress, status, error)

    /**
     * setPackage keeps delivery inside this app; each broadcast carries the songbook id under the
     * key the cancel intent uses, and extras adds the rest.
     */
    private fun broadcast(action: String, songbookId: String, extras: Intent.() -> Unit = {}) {
        sendBroadcast(Intent(action).setPackage(packageName).putExtra(EXTRA_SONGBOOK_ID, songbookId).apply(extras))
    }

    private fun stopWhenIdle() {
        if (synchronized(jobs) { jobs.values.none { it.isActive } }) {
            // STOP_FOREGROUND_REMOVE also takes the notification down.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /**
     * Builds an ongoing notification and, through also, creates its low-importance channel right
     * after build, so the channel exists before startForeground posts it; creating an existing
     * channel id again is treated as an update.
     */
    private fun notification(title: String) = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.logo)
        .setContentTitle(title)
        .setOngoing(true)
        .build()
        .also {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.downloaded_songbooks), NotificationManager.IMPORTANCE_LOW)
            )
        }

    override fun onDestroy() {
        // Cancels any download still running when the service goes away; their finally blocks
        // still run.
        scope.cancel()
        super.onDestroy()
    }
}
