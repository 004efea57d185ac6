/*
 * Holds the player state for a hymn pager screen as StateFlows and passes playback commands on to
 * PlayerController. The hymns it is given are split in two: every page is kept, but only hymns
 * with a non-empty audioUrl go into the playlist, and two maps translate between pager page and
 * player index. State is written from two sides. Commands set the flows right away, while the
 * onTrackChanged callback and a 500 ms poll of the bound player overwrite them. Page-based calls
 * need setPlaylistWithMetadata (usually reached through preparePlaylist) to run first, because
 * with empty maps every page lookup returns null.
 */
package ru.jalnera.atmosphere.service.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.repository.SettingsRepository

class PlayerViewModel @Inject constructor(
    private val controller: PlayerController,
    private val settingsRepo: SettingsRepository,
) : ViewModel() {

    /**
     * Random for each ViewModel instance; the same key goes to controller.setPlaylistWithMetadata
     * and to every controller.playAt, whereas cleanupPlaylist takes its key from the caller.
     */
    private val playlistKey = UUID.randomUUID().toString()

    private val _playlist = MutableStateFlow<List<String>>(emptyList())
    /**
     * A player index into the audio-only playlist, not a pager index; each poll tick overwrites it
     * with currentMediaItemIndex.
     */
    private val _currentIndex = MutableStateFlow(0)
    private val _position = MutableStateFlow(0L)
    val position: StateFlow<Long> = _position

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    private val _needNotificationPermission = MutableStateFlow(false)
    val needNotificationPermission: StateFlow<Boolean> = _needNotificationPermission

    private val _currentTrack = MutableStateFlow<Hymn?>(null)
    val currentTrack: StateFlow<Hymn?> = _currentTrack

    private val _hasActivePlaylist = MutableStateFlow(false)
    val hasActivePlaylist: StateFlow<Boolean> = _hasActivePlaylist

    fun attach() {
        controller.startAndBind()
    }

    /**
     * Unbinding keeps _currentTrack, unlike resetPlayer. The playlist is marked inactive with its
     * maps cleared, so the next preparePlaylist sets it again.
     */
    fun detach() {
        controller.unbind()
        _hasActivePlaylist.value = false
        _currentHymns.value = emptyList()
        _allHymns.value = emptyList()
        _pagerToPlayerIndexMap.value = emptyMap()
        _playerToPagerIndexMap.value = emptyMap()
    }

    fun play(uri: String) {
        controller.play(uri)
        _isPlaying.value = true
    }

    fun play() {
        controller.resume()
        _isPlaying.value = true
    }

    val currentIndex: StateFlow<Int> = _currentIndex

    /**
     * Stays -1 until the track callback or the poll reports an index.
     */
    private val _serviceCurrentIndex = MutableStateFlow(-1)
    val serviceCurrentIndex: StateFlow<Int> = _serviceCurrentIndex

    /**
     * Null whenever the index is outside the playlist, for example index 5 in a 3-item playlist,
     * or any index before a playlist is set.
     */
    val currentUri: StateFlow<String?> =
        combine(_playlist, _currentIndex) { list, i -> list.getOrNull(i) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Mirrors the stored setting; toggleLoop reads this value to decide what to write next.
     */
    val isLooping: StateFlow<Boolean> = settingsRepo.isLoopingFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Only playAt, playAtPagerIndex, resume and pause write this flag; the poll never does, so it
     * can differ from isPlaying.
     */
    private val _isActivePlayback = MutableStateFlow(false)
    val isActivePlayback: StateFlow<Boolean> = _isActivePlayback

    private val _currentPagerIndex = MutableStateFlow(0)
    val currentPage: StateFlow<Int> = _currentPagerIndex

    private val _serviceConnected = MutableStateFlow(false)
    val serviceConnected: StateFlow<Boolean> = _serviceConnected

    private val _currentHymns = MutableStateFlow<List<Hymn>>(emptyList())
    val currentHymns: StateFlow<List<Hymn>> = _currentHymns

    private val _allHymns = MutableStateFlow<List<Hymn>>(emptyList())

    private val _screenCode = MutableStateFlow("")
    val screenCode: StateFlow<String> = _screenCode

    // Pager pages include hymns without audio; the player playlist only holds those with audio.
    private val _pagerToPlayerIndexMap = MutableStateFlow<Map<Int, Int>>(emptyMap())
    private val _playerToPagerIndexMap = MutableStateFlow<Map<Int, Int>>(emptyMap())

    init {
        // The index is a player index. If it has no pager mapping, for example after detach
        // cleared the maps, the page is left unchanged. The track is only updated while hymns are
        // loaded, so after detach the last track stays visible. An index past the list sets it to
        // null.
        controller.onTrackChanged = { index ->
            _serviceCurrentIndex.value = index

            playerIndexToPagerIndex(index)?.let { pagerIndex ->
                if (_currentPagerIndex.value != pagerIndex) {
                    _currentPagerIndex.value = pagerIndex
                }
            }

            if (_currentHymns.value.isNotEmpty()) {
                _currentTrack.value = _currentHymns.value.getOrNull(index)
            }
        }

        // Polls the player state every 500 ms while the service is bound.
        viewModelScope.launch(Dispatchers.Main) {
            while (true) {
                if (controller.isBound.value) {
                    // If the service is bound but no player exists yet, the flag reads as not
                    // connected, which sends next and prev through reconnectAndRetry.
                    controller.player?.let { player ->
                        _position.value = player.currentPosition
                        _duration.value = player.duration
                        _isPlaying.value = player.isPlaying
                        // These writes replace values set by commands on each tick. For example,
                        // isPlaying set to true by play() goes back to false if the player has not
                        // started by the next tick.
                        _currentIndex.value = player.currentMediaItemIndex

                        _serviceConnected.value = true
                        _serviceCurrentIndex.value = player.currentMediaItemIndex
                    } ?: run {
                        _serviceConnected.value = false
                    }
                } else {
                    _serviceConnected.value = false
                }
                delay(500)
            }
        }
    }

    fun setPlaylistWithMetadata(allHymns: List<Hymn>, startPagerIndex: Int, screenKeyCode: String) {
        _allHymns.value = allHymns
        _screenCode.value = screenKeyCode

        val pagerMap = mutableMapOf<Int, Int>()
        val playerMap = mutableMapOf<Int, Int>()
        var playerIndex = 0

        // Example: audio on pages 0, 2 and 3 gives pagerMap {0:0, 2:1, 3:2} and playerMap {0:0,
        // 1:2, 2:3}.
        allHymns.forEachIndexed { pagerIndex, hymn ->
            if (hymn.audioUrl?.isNotEmpty() == true) {
                pagerMap[pagerIndex] = playerIndex
                playerMap[playerIndex] = pagerIndex
                playerIndex++
            }
        }

        _pagerToPlayerIndexMap.value = pagerMap
        _playerToPagerIndexMap.value = playerMap

        // Uses the same test as the loop, so audioHymns[i] is the hymn behind playerMap key i.
        // Because every kept audioUrl is non-empty, mapNotNull drops nothing and the playlist
        // lines up index for index.
        val audioHymns = allHymns.filter { !it.audioUrl.isNullOrEmpty() }
        _currentHymns.value = audioHymns
        _playlist.value = audioHymns.mapNotNull { it.audioUrl }

        // A start page without audio falls back to player index 0. With the example above, start
        // page 1 plays page 0's hymn while the current page is still set to 1.
        val audioStartIndex = pagerMap[startPagerIndex] ?: 0
        controller.setPlaylistWithMetadata(playlistKey, audioHymns, audioStartIndex)

        _hasActivePlaylist.value = true
        _currentTrack.value = audioHymns.getOrNull(audioStartIndex)
        _currentPagerIndex.value = startPagerIndex
    }

    /**
     * Gives the player this screen's hymns, starting at the open page, and connects to the service;
     * a playlist of the same screen that is already set is kept.
     */
    fun preparePlaylist(screenKeyCode: String, hymns: List<Hymn>, startPagerIndex: Int) {
        // Only the screen code is compared, not the hymn list, so calling again with the same code
        // and different hymns keeps the existing playlist.
        if (!_hasActivePlaylist.value || _screenCode.value != screenKeyCode) {
            setPlaylistWithMetadata(hymns, startPagerIndex, screenKeyCode)
            attach()
        }
    }

    /**
     * Plays the hymn of the page the user turned to, when that page has audio and is not the
     * player's page already; other pages leave the current track playing.
     */
    fun syncPagerIndex(pagerIndex: Int) {
        // The comparison uses the page last set by playAtPagerIndex or by the track callback. That
        // way, a page change the player itself caused does not restart the track.
        if (pagerIndex != _currentPagerIndex.value && hasAudioAtPagerIndex(pagerIndex)) {
            playAtPagerIndex(pagerIndex)
        }
    }

    fun pagerIndexToPlayerIndex(pagerIndex: Int): Int? {
        return _pagerToPlayerIndexMap.value[pagerIndex]
    }

    fun playerIndexToPagerIndex(playerIndex: Int): Int? {
        return _playerToPagerIndexMap.value[playerIndex]
    }

    fun hasAudioAtPagerIndex(pagerIndex: Int): Boolean {
        return _pagerToPlayerIndexMap.value.containsKey(pagerIndex)
    }

    fun playAtPagerIndex(pagerIndex: Int) {
        val playerIndex = pagerIndexToPlayerIndex(pagerIndex)
        // For a page with no audio, playback jumps to the next page that has audio, wrapping
        // around. The recursive call ends because the page it finds has a mapping. With empty maps
        // nothing plays.
        if (playerIndex == null) {
            val nextAudioIndex = findNextPagerIndexWithAudio(pagerIndex)
            nextAudioIndex?.let { playAtPagerIndex(it) }
            return
        }

        _currentPagerIndex.value = pagerIndex
        _currentIndex.value = playerIndex
        controller.playAt(playlistKey, playerIndex)
        _isPlaying.value = true
        _isActivePlayback.value = true
    }

    // Searches forward from the given page, then wraps around to the start.
    private fun findNextPagerIndexWithAudio(fromPagerIndex: Int): Int? {
        // The range runs over all pages, and the search includes fromPagerIndex itself.
        for (i in fromPagerIndex until _allHymns.value.size) {
            if (hasAudioAtPagerIndex(i)) return i
        }
        for (i in 0 until fromPagerIndex) {
            if (hasAudioAtPagerIndex(i)) return i
        }
        return null
    }

    fun playAt(playerIndex: Int) {
        // When the player index has no mapping, the player index itself is used as the page
        // number.
        val pagerIndex = playerIndexToPagerIndex(playerIndex) ?: playerIndex
        _currentPagerIndex.value = pagerIndex
        _currentIndex.value = playerIndex
        controller.playAt(playlistKey, playerIndex)
        _isPlaying.value = true
        _isActivePlayback.value = true
    }

    fun pause() {
        controller.pause()
        _isPlaying.value = false
        _isActivePlayback.value = false
    }

    fun resume() {
        // Does nothing if the flag already reads as playing, and that flag may have been set by
        // the poll rather than by a command.
        if (!_isPlaying.value) {
            _isPlaying.value = true
            _isActivePlayback.value = true
            controller.resume()
        }
    }

    fun next() {
        if (!serviceConnected.value) {
            reconnectAndRetry { next() }
        } else {
            controller.next()
        }
    }

    fun prev() {
        if (!serviceConnected.value) {
            reconnectAndRetry { prev() }
        } else {
            controller.prev()
        }
    }

    /**
     * Waits one poll interval after binding and runs the action only if a poll tick has marked the
     * service connected by then. Otherwise the action is dropped, so each call retries at most
     * once.
     */
    internal fun reconnectAndRetry(action: () -> Unit) {
        controller.startAndBind()
        viewModelScope.launch {
            delay(500)
            if (serviceConnected.value) action()
        }
    }

    fun seekTo(positionMs: Long) {
        controller.seekTo(positionMs)
    }

    fun release() {
        controller.release()
    }

    fun toggleLoop() {
        // The setting is written asynchronously, while the controller toggles at once. isLooping
        // changes only when the repository flow emits.
        viewModelScope.launch {
            settingsRepo.setLooping(!isLooping.value)
        }
        controller.toggleLoop()
    }

    fun cleanupPlaylist(key: String) {
        // _hasActivePlaylist and _screenCode are left as they are, so a later preparePlaylist with
        // the same screen code does not rebuild the cleared maps.
        controller.cleanup(key)
        _currentHymns.value = emptyList()
        _allHymns.value = emptyList()
        _pagerToPlayerIndexMap.value = emptyMap()
        _playerToPagerIndexMap.value = emptyMap()
    }

    fun cleanupAllPlaylist() {
        controller.cleanupAll()
        _currentHymns.value = emptyList()
        _allHymns.value = emptyList()
        _pagerToPlayerIndexMap.value = emptyMap()
        _playerToPagerIndexMap.value = emptyMap()
    }

    fun checkNotificationPermission(granted: Boolean) {
        if (!granted) {
            // Only ever set to true here; onPermissionRequested clears it.
            _needNotificationPermission.value = true
        }
    }

    fun setCurrentPage(pagerIndex: Int) {
        // Moves the selection without starting playback. A page without audio changes only the
        // page index, and the controller is told only while the service is connected.
        if (pagerIndex != _currentPagerIndex.value) {
            _currentPagerIndex.value = pagerIndex
            pagerIndexToPlayerIndex(pagerIndex)?.let { playerIndex ->
                _currentIndex.value = playerIndex
                if (serviceConnected.value) {
                    controller.setCurrentTrack(playerIndex)
                }
            }
        }
    }

    fun onPermissionRequested() {
        _needNotificationPermission.value = false
    }

    fun setCurrentTrack(playerIndex: Int) {
        controller.setCurrentTrack(playerIndex)
    }

    fun resetPlayer() {
        // Unlike detach, this calls release instead of unbind and also clears the current track
        // and the playing flag.
        controller.release()
        _isPlaying.value = false
        _hasActivePlaylist.value = false
        _currentTrack.value = null
        _pagerToPlayerIndexMap.value = emptyMap()
        _playerToPagerIndexMap.value = emptyMap()
        _allHymns.value = emptyList()
        _currentHymns.value = emptyList()
    }

}
