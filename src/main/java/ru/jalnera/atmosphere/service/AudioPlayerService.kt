/*
 * Runs an ExoPlayer behind a media library session and drives it from two sides: intents delivered
 * to onStartCommand, and bound clients that reach the service through the local binder and call
 * next, prev, seek and loop methods. Playlists are fetched from PlaylistRepository by key, and the
 * matching hymn list is kept beside the media items so that each item transition maps an index to
 * the hymn shown in the notification and reports it to registered listeners. The
 * PlayerNotificationManager is attached to the player on play commands and detached on pause, when
 * a plain notification keeps the service in the foreground. onCreate builds the player, session
 * and notification manager, so all command handling depends on it having run first.
 */
package ru.jalnera.atmosphere.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import ru.jalnera.atmosphere.MainActivity
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.service.player.PlaylistRepository

/**
 * Shared by the plain foreground notification and the PlayerNotificationManager, so the media
 * notification takes the place of the plain one under the same id.
 */
private const val NOTIFICATION_ID = 1
/**
 * The channel is created in onCreate before either notification builder posts to it.
 */
private const val CHANNEL_ID = "playback_channel"

@AndroidEntryPoint(MediaLibraryService::class)
class AudioPlayerService : Hilt_AudioPlayerService() {

    /**
     * Assigned in onCreate; public so bound clients can read player state directly.
     */
    lateinit var player: ExoPlayer
    private lateinit var notificationManager: PlayerNotificationManager
    private lateinit var session: MediaLibrarySession
    /**
     * The URI loaded by ACTION_PLAY, compared on the next ACTION_PLAY to skip reloading; a
     * playlist load clears it, so the same URI is loaded again afterwards.
     */
    internal var currentMediaUri: String? = null
    /**
     * Indexed in parallel with the player's media items; null after ACTION_PLAY, so item
     * transitions then leave currentHymn null.
     */
    private var currentHymns: List<Hymn>? = null
    /**
     * Read by the notification's title and text callbacks.
     */
    private var currentHymn: Hymn? = null

    private var currentPlaylistKey: String? = null

    @Inject
    lateinit var playlistRepository: PlaylistRepository

    companion object {
        /**
         * Extras read by onStartCommand: a URI for ACTION_PLAY, an item index for ACTION_PLAY_AT,
         * a repository key for the playlist action.
         */
        const val EXTRA_MEDIA_URI = "com.jalnera.EXTRA_MEDIA_URI"
        const val EXTRA_PLAY_AT = "com.jalnera.EXTRA_PLAY_AT"
        const val EXTRA_PLAYLIST_KEY = "com.jalnera.EXTRA_PLAYLIST_KEY"

        /**
         * An intent whose action is not among these only brings the service to the foreground.
         */
        const val ACTION_PLAY = "com.jalnera.ACTION_PLAY"
        const val ACTION_PLAY_AT = "com.jalnera.ACTION_PLAY_AT"
        const val ACTION_RESUME = "com.jalnera.ACTION_RESUME"
        const val ACTION_PAUSE = "com.jalnera.ACTION_PAUSE"
        const val ACTION_SET_PLAYLIST_WITH_METADATA = "com.jalnera.SET_PLAYLIST_WITH_METADATA"
    }

    private val binder = AudioPlayerBinder(this)

    /**
     * Holds the service weakly, so a client that keeps the binder does not keep the service
     * reachable through it; getService returns null once the service is collected.
     */
    class AudioPlayerBinder(service: AudioPlayerService) : Binder() {
        private val serviceRef = WeakReference(service)
        fun getService(): AudioPlayerService? = serviceRef.get()
    }

    /**
     * Called with the new current item index after every media item transition.
     */
    interface OnMediaChangedListener {
        fun onMediaChanged(index: Int)
    }

    /**
     * Entries whose listener has been collected stay in the list and are skipped when dispatching.
     */
    private val mediaChangeListeners = mutableListOf<WeakReference<OnMediaChangedListener>>()

    fun addMediaChangeListener(listener: OnMediaChangedListener) {
        mediaChangeListeners.add(WeakReference(listener))
    }

    fun removeMediaChangeListener(listener: OnMediaChangedListener) {
        // Removes every entry equal to the listener, including duplicates from repeated adds.
        mediaChangeListeners.removeAll { it.get() == listener }
    }

    /**
     * A media controller's intent gets the session binder from the base class; other binders,
     * which it answers with null, get this local binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent) ?: binder
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        player = ExoPlayer.Builder(this).build().also {
            Log.d(javaClass.name, "ExoPlayer créé")
            it.addListener(object : Player.Listener {
                // Resolves the hymn for the new index, refreshes the notification text, then
                // informs listeners; moving to item 3 sets currentHymn to currentHymns[3], or to
                // null when the list is shorter or absent.
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    val index = it.currentMediaItemIndex
                    currentHymn = currentHymns?.getOrNull(index)
                    // Transitions only follow media set by commands, which arrive after onCreate
                    // has assigned the notification manager.
                    notificationManager.invalidate()

                    mediaChangeListeners.forEach { it.get()?.onMediaChanged(index) }
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    when (state) {
                        Player.STATE_BUFFERING -> Log.d("AudioPlayerService", "Buffering...")
                        Player.STATE_READY -> Log.d("AudioPlayerService", "Player ready")
                        Player.STATE_IDLE -> Log.d("AudioPlayerService", "Player idle")
                        // With repeat off it advances and plays if a next item exists; with repeat
                        // one it restarts the current item at 0 ms; with repeat all it returns to
                        // item 0 at 0 ms only when the last item has ended.
                        Player.STATE_ENDED -> {
                            Log.d("AudioPlayerService", "Playback ended, repeatMode: ${it.repeatMode}")

                            // Gérer explicitement la répétition selon le mode sélectionné
                            when (it.repeatMode) {
                                Player.REPEAT_MODE_OFF -> {
                                    // Vérifier s'il y a un prochain élément
                                    if (it.hasNextMediaItem()) {
                                        it.seekToNextMediaItem()
                                        it.play()
                                    } else {
                                        Log.d("AudioPlayerService", "End of playlist reached")
                                    }
                                }

                                Player.REPEAT_MODE_ONE -> {
                                    it.seekTo(0)
                                    it.play()
                                }

                                Player.REPEAT_MODE_ALL -> {
                                    if (!it.hasNextMediaItem()) {
                                        it.seekTo(0, 0)
                                        it.play()
                                    }
                                }
                            }
                        }
                    }
                }

                // An error leaves the player idle, so it moves to the next item and prepares
                // again; an error on the last item leaves playback stopped.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.e("AudioPlayerService", "Player error: ${error.message}")
                    if (it.hasNextMediaItem()) {
                        it.seekToNextMediaItem()
                        it.prepare()
                        it.play()
                    }
                }
            })
            // The true argument lets the player manage audio focus itself.
            it.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(), true
            )
            // Pauses when output becomes noisy, such as when headphones are unplugged.
            it.setHandleAudioBecomingNoisy(true)
        }
        // The empty callback keeps the library session's default behaviour.
        session = MediaLibrarySession.Builder(
            this, player,
            object : MediaLibrarySession.Callback {}
        ).build()

        notificationManager = PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID)
            .setSmallIconResourceId(R.drawable.logo)
            .setMediaDescriptionAdapter(object :
                PlayerNotificationManager.MediaDescriptionAdapter {
                // Tapping the notification opens MainActivity; request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent.
                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val intent = Intent(this@AudioPlayerService, MainActivity::class.java)
                    return PendingIntent.getActivity(
                        this@AudioPlayerService, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                }

                // Falls back to the app's player title when no hymn is set, for example after a
                // plain ACTION_PLAY.
                override fun getCurrentContentTitle(player: Player): String =
                    currentHymn?.let { "${it.number}. ${it.title}" } ?: "Atmosphere Player"

                // Shows the songbook name under the title, or a prompt to return to the app when
                // no hymn is set.
                override fun getCurrentContentText(player: Player): String {
                    return currentHymn?.songSongbookName ?: "Appuie pour revenir à l'app"
                }


                // Decodes the logo synchronously on each call and returns it directly, so the
                // callback is never used.
                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    return BitmapFactory.decodeResource(resources, R.drawable.logo)
                }
            })
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                // Each posted media notification keeps the service in the foreground with that
                // notification.
                override fun onNotificationPosted(
                    notificationId: Int,
                    notification: Notification,
                    ongoing: Boolean
                ) {
                    startForeground(notificationId, notification)
                }

                override fun onNotificationCancelled(
                    notificationId: Int,
                    dismissedByUser: Boolean
                ) {
                    // Only a user's dismissal stops the service; setPlayer(null) on pause leaves it
                    // running with the plain notification.
                    if (dismissedByUser) stopSelf()
                }
            })
            .build()
            .apply {
                // Public visibility shows the playback controls on the lock screen.
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setUsePlayPauseActions(true)
                setUsePreviousAction(true)
                setUseNextAction(true)
                setUseStopAction(true)

                // Starts detached, so only the plain notification from onStartCommand shows until
                // a play command attaches the player.
                setPlayer(null)
            }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Every command comes through startForegroundService, which the service must answer by
        // reaching the foreground; the media notification replaces this one once it is posted.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotificationForForeground(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        // A null intent, as on a sticky restart, or a null action only leaves the service in the
        // foreground.
        intent?.action?.let { action ->
            when (action) {
                ACTION_PLAY -> {
                    // A missing URI returns before the notification manager is attached.
                    val uri = intent.getStringExtra(EXTRA_MEDIA_URI) ?: return START_STICKY

                    // Attached before playing so the media notification replaces the plain one.
                    this.notificationManager.setPlayer(player)
                    // Same URI: resumes from the current position without reloading.
                    if (currentMediaUri == uri) {
                        // même média déjà en mémoire
                        if (!player.isPlaying) player.play()
                    } else {
                        // nouveau média
                        currentMediaUri = uri
                        currentHymns = null
                        player.setMediaItem(MediaItem.fromUri(uri))
                        player.prepare()
                        player.play()
                    }
                }

                // Does nothing while already playing, leaving the notification as it is.
                ACTION_RESUME -> {
                    if (!player.isPlaying) {
                        this.notificationManager.setPlayer(player)
                        player.play()
                    }
                }

                // Builds the plain notification, detaches the manager, which cancels the media
                // notification without counting as a user dismissal, then puts the plain
                // notification back under the same id before pausing.
                ACTION_PAUSE -> {
                    if (player.isPlaying) {
                        val notification = buildNotificationForForeground()
                        notificationManager.setPlayer(null)
                        startForeground(NOTIFICATION_ID, notification)
                        player.pause()

                    }
                }

                ACTION_PLAY_AT -> {
                    // Defaults to item 0 when the extra is missing.
                    val index = intent.getIntExtra(EXTRA_PLAY_AT, 0)
                    val currentIndex = player.currentMediaItemIndex

                    this.notificationManager.setPlayer(player)
                    // The same index only resumes; another index, for example 2 while at 0, calls
                    // seekTo(2, C.TIME_UNSET) and starts item 2 at its default position.
                    if (currentIndex == index) {
                        if (!player.isPlaying) player.play()
                    } else {
                        player.seekTo(index, C.TIME_UNSET)
                        player.play()
                    }
                }

                // If any of the three lookups fails, the previous playlist and state stay in
                // place.
                ACTION_SET_PLAYLIST_WITH_METADATA -> {
                    val key = intent.getStringExtra(EXTRA_PLAYLIST_KEY) ?: return START_STICKY
                    val mediaList = playlistRepository.getPlaylist(key) ?: return START_STICKY
                    val hymns = playlistRepository.getHymns(key) ?: return START_STICKY
                    val startIndex = playlistRepository.getStartIndex(key)

                    currentPlaylistKey = key
                    currentMediaUri = null
                    currentHymns = hymns
                    // getOrNull leaves currentHymn null when startIndex is outside the hymn list,
                    // so the title falls back rather than failing.
                    currentHymn = hymns.getOrNull(startIndex)

                    val mediaItems = mediaList.map { MediaItem.fromUri(it) }

                    // Loads and prepares from startIndex at 0 ms but does not start playback or
                    // attach the notification; a later ACTION_PLAY_AT or ACTION_RESUME does that.
                    player.setMediaItems(mediaItems, startIndex, 0L)
                    player.prepare()
                }
            }
        }
        return START_STICKY
    }

    /**
     * Plain low-priority ongoing notification used to reach the foreground before the media
     * notification exists.
     */
    private fun buildNotificationForForeground(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Atmosphere Player")
            .setContentText("Lecture en cours")
            .setSmallIcon(R.drawable.logo)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
    }

    /**
     * Does nothing on the last item; otherwise it also resumes playback if paused.
     */
    fun next() {
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
            player.play()
        }
    }

    /**
     * Does nothing on the first item; otherwise it also resumes playback if paused.
     */
    fun prev() {
        if (player.hasPreviousMediaItem()) {
            player.seekToPreviousMediaItem()
            player.play()
        }
    }

    fun seekToTrack(index: Int) {
        // Moves to the start of the item without changing whether it plays.
        player.seekTo(index, 0)
    }

    fun seekTo(posMs: Long) {
        // Seeks within the current item only.
        player.seekTo(posMs)
    }

    /**
     * Switches only between repeat one and off; from repeat all it goes to repeat one, and nothing
     * here sets repeat all.
     */
    fun toggleLoop() {
        player.repeatMode = if (player.repeatMode == Player.REPEAT_MODE_ONE) {
            Player.REPEAT_MODE_OFF
        } else {
            Player.REPEAT_MODE_ONE
        }
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Lecture audio",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Contrôles de lecture audio"
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        // Detaches the notification before the player and then the session are released.
        notificationManager.setPlayer(null)

        player.release()
        session.release()
        super.onDestroy()
    }

    /**
     * Every controller gets the same session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? =
        session
}
