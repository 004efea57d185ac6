/*
 * Holds one song for the song page and exposes the song, its verses rendered as `Spanned` text, a
 * chord image URL and the languages the song exists in. `init` starts collecting languages for the
 * song code, then seeds `_song` and `_content`. `getSongAnalog` loads another version of the song
 * from the repository and replaces both values. The text follows `_content` through `map`, while
 * the image URL comes only from the song given to the constructor.
 */
package ru.jalnera.atmosphere.ui.fragments.songpage

import android.text.Spanned

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import org.koin.core.component.inject

import ru.jalnera.atmosphere.base.BaseViewModel
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.data.model.Verse
import ru.jalnera.atmosphere.data.repository.SongRepository
import ru.jalnera.atmosphere.utils.versesToText

class SongPageViewModel(private val songWithVerses: SongWithVerses) : BaseViewModel() {

    private val songRepository by inject<SongRepository>()

    private val _content: MutableLiveData<List<Verse>> = MutableLiveData()

    private val _languages = MutableStateFlow(listOf<Language>())
    val languages: StateFlow<List<Language>> = _languages.asStateFlow()

    /**
     * Taken from the constructor's song only; `getSongAnalog` never changes it.
     */
    private val _imageUrl = MutableLiveData(songWithVerses.song.chordUrl)

    private val _song = MutableLiveData<SongWithVerses>()
    val song: LiveData<SongWithVerses> get() = _song

    /**
     * Appends the stored chord path to a fixed host string.
     */
    private val imageUrl: LiveData<String> = _imageUrl.map {
        "https://api.hymnal.example" + it
    }

    private val content: LiveData<Spanned> = _content.map { verses ->
        versesToText(verses)
    }

    init {
        // Runs until `viewModelScope` is cancelled. `distinctUntilChanged` skips repeated equal
        // language lists, so observers only see real changes.
        viewModelScope.launch {
            songRepository.getLanguages(songWithVerses.song.code.toString())
                .distinctUntilChanged().collectLatest {
                    _languages.value = it
                }
        }
        _song.value = songWithVerses
        // Read from `_song` right after setting it, so the text and the song always describe the
        // same version.
        _content.value = _song.value?.verses
    }



    fun getImageUrl(): LiveData<String> = imageUrl

    fun getContent(): LiveData<Spanned> = content


    fun getSongAnalog(langId: Int, songCode: String){
        viewModelScope.launch {
            // `_content` is set after the suspend call returns, so the text switches to the new
            // version only once the song has loaded.
            _song.value = songRepository.getSongAnalogFromDB(langId, songCode)
            _content.value = _song.value?.verses
        }
    }


}
