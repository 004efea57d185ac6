/*
 * Holds the song book screen's state. On creation it starts two collectors in viewModelScope: one
 * copies the broadcast song book status into status, the other copies the repository's downloaded
 * song books into getBooksFromDb. Navigation requests are nullable LiveData that the screen resets
 * through doneNavigation, so a newly attached observer does not act on them again.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook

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
import org.koin.core.component.inject
import ru.jalnera.atmosphere.base.BaseViewModel
import ru.jalnera.atmosphere.data.model.ApiStatus
import ru.jalnera.atmosphere.data.model.SongBookWithLanguage
import ru.jalnera.atmosphere.data.repository.SongBookRepository
import ru.jalnera.atmosphere.utils.SongBookEventBroadcast

class SongBookViewModel : BaseViewModel() {

    private val songBookRepository by inject<SongBookRepository>()

    private val _status = MutableStateFlow(ApiStatus.IDLE)
    val status: StateFlow<ApiStatus> = _status.asStateFlow()

    private val _getBooksFromDb = MutableStateFlow<List<SongBookWithLanguage>>(arrayListOf())
    val getBooksFromDb: StateFlow<List<SongBookWithLanguage>> = _getBooksFromDb.asStateFlow()

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    private val _navigateToSongs = MutableLiveData<SongBookWithLanguage?>()
    val navigateToSongs: LiveData<SongBookWithLanguage?> get() = _navigateToSongs

    private val _navigateToSongBookManager = MutableLiveData<Boolean?>()
    val navigateToSongBookManager: LiveData<Boolean?> = _navigateToSongBookManager


    init {
        // Both collectors run as children of this coroutine, so they keep running until
        // viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            watchStatus(this)
            requestForSongBooks(this)
        }
    }

    private fun watchStatus(scope: CoroutineScope) {
        scope.launch {
            SongBookEventBroadcast.watchSongBookStatus.collectLatest {
                _status.value = it
            }
        }
    }

    private fun requestForSongBooks(scope: CoroutineScope) {
        scope.launch {
            // distinctUntilChanged skips a list equal to the one just emitted.
            songBookRepository.getDownloadedSongbooks () .distinctUntilChanged().collectLatest {
                _getBooksFromDb.value = it
            }
        }
    }

    fun onSongbookClicked(songBook: SongBookWithLanguage){
        _navigateToSongs.value = songBook
    }

    fun doneNavigation(){
        // Both targets are cleared in one call, even if only one navigation was acted on.
        _navigateToSongs.value = null
        _navigateToSongBookManager.value = null
    }

    fun syncData(){
        songBookRepository.refreshSongs ()
    }

    fun updateStatus(hasSongbooks: Boolean) {
        // The argument is stored unchanged. postValue can be called from any thread, but the main
        // thread applies it later, so an immediate read may still return the old value.
        _isEmpty.postValue ( hasSongbooks )
    }

    fun navigateToSongBookManager(){
        _navigateToSongBookManager.value = true
    }

}
