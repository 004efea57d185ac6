/*
 * Holds the state behind a songbook management screen: the songbook list, a download status and a
 * navigation event. On creation it starts two collectors in viewModelScope. One copies each status
 * from SongBookEventBroadcast into status. The other wraps each distinct repository list in
 * DataModel items for getSongBooksFromDb. onSongbookClicked sets navigateToSongs, and
 * doneNavigation should follow so a re-attached observer does not get the same event again.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.managment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.jalnera.atmosphere.base.BaseViewModel
import ru.jalnera.atmosphere.data.model.ApiStatus
import ru.jalnera.atmosphere.data.model.DataModel
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.data.repository.SongBookRepository
import ru.jalnera.atmosphere.utils.SongBookEventBroadcast

class SongBookManagerViewModel : BaseViewModel(), KoinComponent {

    private val songBookRepository by inject<SongBookRepository>()

    private val _status = MutableStateFlow(ApiStatus.IDLE)
    val status: StateFlow<ApiStatus> = _status.asStateFlow()

    /**
     * Stays an empty list until the repository emits for the first time.
     */
    private val _getSongBooksFromDb = MutableStateFlow<List<DataModel>>(mutableListOf())
    val getSongBooksFromDb: StateFlow<List<DataModel>> = _getSongBooksFromDb.asStateFlow()

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> get() = _isEmpty

    private val _navigateToSongs = MutableLiveData<SongBook>()
    val navigateToSongs: LiveData<SongBook> get() = _navigateToSongs

    private val _navigateToSongBookManager = MutableLiveData<Boolean>()

    /**
     * Both collectors run side by side as children of this coroutine and stop when viewModelScope
     * is cancelled.
     */
    init {
        viewModelScope.launch {
            watchStatus(this)
            requestForSongBooks(this)
        }
    }

    private fun watchStatus(scope: CoroutineScope) {
        scope.launch {
            SongBookEventBroadcast.watchSongBookStatus.collectLatest { status ->
                _status.value = status
            }
        }
    }

    private fun requestForSongBooks(scope: CoroutineScope) {
        scope.launch {
            // distinctUntilChanged skips re-mapping when the repository emits a list equal to the
            // last one.
            songBookRepository.songbooks
                .distinctUntilChanged()
                .collectLatest { songbooks ->
                    _getSongBooksFromDb.value = songbooks.map { DataModel(it) }.toMutableList()
                }
        }
    }

    fun onSongbookClicked(songBook: SongBook) {
        _navigateToSongs.value = songBook
    }

    /**
     * Null marks "no pending navigation" for observers.
     */
    fun doneNavigation() {
        _navigateToSongs.value = null
        _navigateToSongBookManager.value = null
    }

    fun downloadSongs(songBook: SongBook) {
        songBookRepository.downloadSongsBySongBookId(songBook)
    }

    fun syncData() {
        songBookRepository.refreshSongs()
    }

    /**
     * postValue lets callers use any thread. If several values are posted before the main thread
     * runs, only the last one is delivered.
     */
    fun updateStatus(hasSongbooks: Boolean) {
        _isEmpty.postValue(hasSongbooks)
    }

}
