/*
 * Exposes one song book's songs from the repository, plus a one-shot navigation target. A click
 * stores the song, the screen observes it, and then the screen calls doneNavigation to clear it.
 */
package ru.jalnera.atmosphere.ui.fragments.songlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject
import ru.jalnera.atmosphere.base.BaseViewModel
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.data.repository.SongRepository

/**
 * The songs of one song book; a tapped song is the page to open until doneNavigation.
 */
class SongListViewModel(songBook: SongBook) : BaseViewModel() {

    /**
     * Resolved from Koin on first access, which happens when the songs flow below is built.
     */
    private val songRepository by inject<SongRepository>()

    /**
     * The flow is requested once, for the song book given at construction.
     */
    val getSongsFromDb: Flow<List<SongWithVerses>> = songRepository.getSongs(songBook)

    private val _navigateToSongPage = MutableLiveData<SongWithVerses?>()
    val navigateToSongPage: LiveData<SongWithVerses?> get() = _navigateToSongPage

    fun onSongbookClicked(songWithVerses: SongWithVerses) {
        _navigateToSongPage.value = songWithVerses
    }

    /**
     * Clearing to null stops the page from opening again when an observer subscribes later, since
     * LiveData hands new observers its last value.
     */
    fun doneNavigation() {
        _navigateToSongPage.value = null
    }
}
