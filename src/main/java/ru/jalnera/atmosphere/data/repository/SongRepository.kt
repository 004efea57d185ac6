package ru.jalnera.atmosphere.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.Song
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.data.model.Verse

/**
 * Songs and verses of the books SongBookRepository downloaded, kept in memory for the fragment
 * screens.
 */
class SongRepository : KoinComponent {

    /**
     * Resolved lazily. SongBookRepository injects this class too, so the lazy lookup is what lets
     * the two reference each other.
     */
    private val songBookRepository by inject<SongBookRepository>()

    private val songs = MutableStateFlow(listOf<Song>())
    private val verses = MutableStateFlow(listOf<Verse>())

    /** Stores downloaded songs; a song stored before under the same id is replaced with its verses. */
    fun saveSongs(newSongs: List<Song>, newVerses: List<Verse>) {
        // Old copies are removed before the new ones are added, so a song downloaded again is
        // never listed twice. For example, stored 1 and 2 plus saved 2 and 3 gives 1, the new 2,
        // and 3.
        val ids = newSongs.map { it.id }.toSet()
        songs.update { stored -> stored.filterNot { it.id in ids } + newSongs }
        // A replaced song's old verses go too. Songs and verses are updated in two steps, so
        // readers may briefly see new songs with old verses.
        verses.update { stored -> stored.filterNot { it.songId in ids } + newVerses }
    }

    fun getSongs(songBook: SongBook): Flow<List<SongWithVerses>> =
        combine(songs, verses) { allSongs, allVerses ->
            allSongs.filter { it.songbookId == songBook.id }.map { withVerses(it, allVerses, songBook) }
        }

    /** The languages in which a song with this code was downloaded. */
    fun getLanguages(code: String): Flow<List<Language>> =
        combine(songs, songBookRepository.languages) { allSongs, languages ->
            val languageIds = allSongs.filter { it.code == code }.map { it.languageId }.toSet()
            languages.filter { it.id in languageIds }
        }

    /** The song with this code in the given language, or null when it was not downloaded. */
    fun getSongAnalogFromDB(langId: Int, code: String): SongWithVerses? {
        // When several songs match, the first stored one wins.
        val song = songs.value.firstOrNull { it.languageId == langId && it.code == code } ?: return null
        val songBook = songBookRepository.songBooks.value.firstOrNull { it.id == song.songbookId }
        // An empty SongBook is used when the song's book is no longer listed.
        return withVerses(song, verses.value, songBook ?: SongBook())
    }

    /**
     * toMutableList hands each SongWithVerses a list of its own.
     */
    private fun withVerses(song: Song, allVerses: List<Verse>, songBook: SongBook) =
        SongWithVerses(song, allVerses.filter { it.songId == song.id }.toMutableList(), songBook)
}
