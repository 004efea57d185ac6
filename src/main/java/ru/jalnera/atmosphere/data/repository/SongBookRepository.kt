/*
 * Holds the language and song book lists in two StateFlows and derives the grouped and downloaded
 * views by combining them, so an update to either list reaches every collector. refreshSongs and
 * downloadSongsBySongBookId both go through request, which launches in the given scope and
 * broadcasts LOADING, then DONE or ERROR. A download hands its songs and verses to SongRepository
 * before marking the book downloaded. The download mark lives only in memory. This repository and
 * SongRepository resolve each other through lazy Koin injection, so neither is looked up until it
 * is first used.
 */
package ru.jalnera.atmosphere.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.jalnera.atmosphere.data.model.ApiStatus
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.LanguageWithSongBook
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.data.model.SongBookWithLanguage
import ru.jalnera.atmosphere.data.remote.ApiService
import ru.jalnera.atmosphere.data.remote.dto.asLanguageDatabaseModel
import ru.jalnera.atmosphere.data.remote.dto.asSongbookDatabaseModel
import ru.jalnera.atmosphere.data.remote.dto.asSongsDatabaseModel
import ru.jalnera.atmosphere.data.remote.dto.asVersesDatabaseModel
import ru.jalnera.atmosphere.utils.SongBookEventBroadcast
import timber.log.Timber

/**
 * Languages and song books of the fragment screens, synced from ApiService and kept in memory;
 * a downloaded book's songs go to SongRepository. Each request runs in scope and reports its
 * state through SongBookEventBroadcast.
 */
class SongBookRepository(private val scope: CoroutineScope) : KoinComponent {

    /**
     * Lazy: resolved from Koin on first access inside a request, not at construction.
     */
    private val apiService by inject<ApiService>()
    private val songRepository by inject<SongRepository>()

    private val _languages = MutableStateFlow(listOf<Language>())
    val languages: StateFlow<List<Language>> = _languages.asStateFlow()

    private val _songBooks = MutableStateFlow(listOf<SongBook>())
    val songBooks: StateFlow<List<SongBook>> = _songBooks.asStateFlow()

    /** Every language with its song books. */
    val songbooks: Flow<List<LanguageWithSongBook>> =
        combine(_languages, _songBooks) { languages, books ->
            languages.map { language ->
                LanguageWithSongBook(language, books.filter { it.languageId == language.id })
            }
        }

    /**
     * Books are matched to their language by languageId; a book with no matching language gets an
     * empty Language instead of being dropped.
     */
    fun getDownloadedSongbooks(): Flow<List<SongBookWithLanguage>> =
        combine(_languages, _songBooks) { languages, books ->
            books.filter { it.isDownLoaded }.map { book ->
                SongBookWithLanguage().apply {
                    songbook = book
                    language = languages.firstOrNull { it.id == book.languageId } ?: Language()
                }
            }
        }

    /** Loads the languages and their books again; books downloaded before stay downloaded. */
    fun refreshSongs() = request {
        val containers = apiService.getAllSongbooksAsync()
        // Read before _songBooks is overwritten, while the old marks still exist; e.g. if book 7
        // was downloaded and the server returns books 7 and 8, book 7 gets isDownLoaded = true and
        // book 8 stays as mapped.
        val downloaded = _songBooks.value.filter { it.isDownLoaded }.map { it.id }.toSet()
        // Languages are replaced before books, so collectors of the combined flows can see one
        // emission with the new languages and the old books.
        _languages.value = containers.asLanguageDatabaseModel()
        _songBooks.value = containers.asSongbookDatabaseModel().map {
            if (it.id in downloaded) it.copy(isDownLoaded = true) else it
        }
    }

    fun downloadSongsBySongBookId(songBook: SongBook) = request {
        // A book without an id ends the block early, and the request still reports DONE.
        val songs = apiService.getAllSongsAsync(songBook.id ?: return@request)
        // Songs are saved before the book is marked, so a failed save leaves the book unmarked and
        // reports ERROR.
        songRepository.saveSongs(songs.asSongsDatabaseModel(), songs.asVersesDatabaseModel())
        // update retries its lambda if another update changes the list in the meantime.
        _songBooks.update { books ->
            books.map { if (it.id == songBook.id) it.copy(isDownLoaded = true) else it }
        }
    }

    private fun request(block: suspend () -> Unit) {
        scope.launch {
            SongBookEventBroadcast.sendSongBookStatus(ApiStatus.LOADING)
            // Any exception thrown by block is logged and becomes ERROR instead of failing the
            // launched coroutine.
            val status = try {
                block()
                ApiStatus.DONE
            } catch (e: Exception) {
                Timber.e(e)
                ApiStatus.ERROR
            }
            SongBookEventBroadcast.sendSongBookStatus(status)
        }
    }
}
