/*
 * Drives an audio service from app code in two ways. Play, pause, resume, playlist setup and
 * playAt send action intents that also start the service. Next, prev, seek, loop and track jumps
 * call methods on the bound service reference through ensureServiceConnected. Binding stores that
 * reference, sets isBound and registers a listener that forwards media index changes to
 * onTrackChanged; a disconnect or unbind clears them. Playlists are written to PlaylistRepository
 * under a key before the service is sent that key. Until startAndBind has connected, the
 * direct-call methods do nothing.
 */
package ru.jalnera.atmosphere.service.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.service.AudioPlayerService

@Singleton
class PlayerController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val playlistRepository: PlaylistRepository
) {
    private var _playerService: AudioPlayerService? = null
    val playerService: AudioPlayerService? get() = _playerService

    /**
     * Receives the new media index forwarded by mediaChangeListener; while null, index changes are
     * ignored.
     */
    var onTrackChanged: ((Int) -> Unit)? = null

    val player: ExoPlayer? get() = _playerService?.player

    /**
     * ensureServiceConnected reads this flag to tell a lost reference from never having bound.
     */
    internal val isBound = MutableStateFlow(false)

    private val mediaChangeListener = object : AudioPlayerService.OnMediaChangedListener {
        override fun onMediaChanged(index: Int) {
            onTrackChanged?.invoke(index)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type leaves the reference null while isBound still becomes
            // true, so direct calls then take the rebind path.
            val binder = service as? AudioPlayerService.AudioPlayerBinder
            _playerService = binder?.getService()
            _playerService?.addMediaChangeListener(mediaChangeListener)
            isBound.value = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Detaches the same listener object that onServiceConnected registered, before the
            // reference is dropped.
            _playerService?.removeMediaChangeListener(mediaChangeListener)
            _playerService = null
            isBound.value = false
        }
    }

    /**
     * Runs the action at once when a service reference is held. If the flag says bound but the
     * reference is null, it unbinds, restarts and rebinds, then retries once after 1000 ms. When
     * neither holds, the action is dropped without retrying.
     */
    private fun ensureServiceConnected(action: () -> Unit) {
        if (_playerService != null) {
            action()
        } else if (isBound.value) {
            // Rebind and retry the action once the service had time to reconnect
            context.unbindService(serviceConnection)
            startAndBind()
            // The retry only fires when the rebind has finished by then; the bind itself is posted
            // 500 ms later, so the retry waits past it.
            Handler(Looper.getMainLooper()).postDelayed({
                if (_playerService != null) {
                    action()
                }
            }, 1000)
        }
    }

    fun startAndBind() {
        Intent(context, AudioPlayerService::class.java).apply {
            putExtra("SKIP_PREPARATION", true)
        }.also { intent ->
            ContextCompat.startForegroundService(context, intent)
            // The bind runs 500 ms after the foreground start, and isBound stays false until the
            // connection callback arrives after that.
            Handler(Looper.getMainLooper()).postDelayed({
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }, 500)
        }
    }

    fun unbind() {
        // The flag is cleared here, so a second call does nothing.
        if (isBound.value) {
            context.unbindService(serviceConnection)
            isBound.value = false
            _playerService = null
        }
    }

    fun play(uri: String) {
        val intent = Intent(context, AudioPlayerService::class.java).apply {
            action = AudioPlayerService.ACTION_PLAY
            putExtra(AudioPlayerService.EXTRA_MEDIA_URI, uri)
        }
        // Unlike the other intent commands, this one uses startService rather than
        // startForegroundService.
        context.startService(intent)
    }

    fun setPlaylistWithMetadata(key: String, hymns: List<Hymn>, startIndex: Int) {
        // Hymns with a blank or missing audio URL are dropped with their URLs, so both lists stay
        // in step, and startIndex is moved onto the same hymn in the shorter list.
        val audioHymns = hymns.filter { !it.audioUrl?.trim().isNullOrEmpty() }
        val uris = audioHymns.map { it.audioUrl!!.trim() }

        // Example: hymns [A without URL, B, C] and startIndex 2 give audioHymns [B, C] and index
        // 1. A start hymn without audio, or a startIndex out of range, gives -1, which is coerced
        // to 0. indexOf uses equality, so a repeated equal hymn maps to its first copy.
        playlistRepository.savePlaylist(key, uris, audioHymns.indexOf(hymns.getOrNull(startIndex)).coerceAtLeast(0))
        playlistRepository.saveHymns(key, audioHymns)

        val intent = Intent(context, AudioPlayerService::class.java).apply {
            action = AudioPlayerService.ACTION_SET_PLAYLIST_WITH_METADATA
            putExtra(AudioPlayerService.EXTRA_PLAYLIST_KEY, key)
        }
        // The repository is written first so that the list is already stored under the key when
        // the intent arrives.
        ContextCompat.startForegroundService(context, intent)
    }


    fun playAt(key: String, index: Int) {
        val intent = Intent(context, AudioPlayerService::class.java).apply {
            action = AudioPlayerService.ACTION_PLAY_AT
            // The index is sent unchanged, while setPlaylistWithMetadata may store a shorter list
            // than the caller's.
            putExtra(AudioPlayerService.EXTRA_PLAY_AT, index)
            putExtra(AudioPlayerService.EXTRA_PLAYLIST_KEY, key)
        }
        ContextCompat.startForegroundService(context, intent)
    }

    fun pause() {
        val intent = Intent(context, AudioPlayerService::class.java).apply {
            action = AudioPlayerService.ACTION_PAUSE
        }
        ContextCompat.startForegroundService(context, intent)
    }

    fun next() {
        ensureServiceConnected {
            _playerService?.next()
        }
    }

    fun prev() {
        ensureServiceConnected {
            _playerService?.prev()
        }
    }

    fun seekTo(position: Long) {
        ensureServiceConnected {
            _playerService?.seekTo(position)
        }
    }

    fun toggleLoop() {
        ensureServiceConnected {
            _playerService?.toggleLoop()
        }
    }

    fun cleanup(key: String) {
        // Only clears stored data; the service receives nothing here.
        playlistRepository.removePlaylist(key)
    }

    fun cleanupAll() {
        playlistRepository.removeAllPlaylist()
    }

    fun setCurrentTrack(index: Int) {
        ensureServiceConnected {
            // A direct call on the bound service, unlike playAt, which goes through an intent.
            _playerService?.seekToTrack(index)
        }
    }

    fun resume() {
        val intent = Intent(context, AudioPlayerService::class.java).apply {
            action = AudioPlayerService.ACTION_RESUME
        }
        ContextCompat.startForegroundService(context, intent)
    }

    fun release() {
        // Unbinds first, so stopService runs after the binding has been released.
        unbind()
        Intent(context, AudioPlayerService::class.java).also {
            context.stopService(it)
        }
    }
}
