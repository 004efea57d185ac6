package ru.jalnera.atmosphere.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.jalnera.atmosphere.data.model.ApiStatus

/**
 * Tells every songbook screen the state of the last server request of SongBookRepository.
 */
object SongBookEventBroadcast {
    /**
     * Starts as IDLE. Collectors get only the latest status, and an equal value set twice is not
     * emitted again.
     */
    private val songBookStatus = MutableStateFlow(ApiStatus.IDLE)
    val watchSongBookStatus: StateFlow<ApiStatus> = songBookStatus.asStateFlow()

    fun sendSongBookStatus(status: ApiStatus) {
        // Callable from any thread.
        songBookStatus.value = status
    }
}
