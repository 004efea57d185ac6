/*
 * Syncs the server's language and songbook lists into Room, reads them back grouped by language,
 * and tracks downloads in progress as one JSON list under ACTIVE_DOWNLOADS_KEY. Progress records
 * are keyed by songbookId: saving one replaces its earlier entry, and removing one drops it.
 * Deleting a songbook clears its hymn rows first and then its downloaded flag.
 */
package ru.jalnera.atmosphere.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.ACTIVE_DOWNLOADS_KEY
import ru.jalnera.atmosphere.data.mapper.toLanguageAndSongbooks
import ru.jalnera.atmosphere.data.mapper.toListSongbookEntity
import ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadProgress

/**
 * Songbooks live in Room; the downloads in progress are kept as JSON in the DataStore, so the
 * manager still shows them after the process restarts.
 */
class SongbookRepositoryImpl @Inject constructor(
    private val apiService: AtmosphereApiService,
    private val languageDao: LanguageDao,
    private val songbookDao: SongbookDao,
    private val hymnDao: HymnDao,
    private val dataStore: DataStore<Preferences>
) : SongbookRepository {

    override suspend fun syncWithRemote() {
        // toListSongbookEntity splits the response into songbook rows and language rows; the
        // languages are stored first.
        val (songbooks, languages) = apiService.getSongbooksByLanguage().toListSongbookEntity()
        languageDao.insertLanguage(languages)
        // A synced row replaces the stored one, so the local download state is carried over.
        val downloaded = songbookDao.getAllSongbooks(true).associateBy { it.songbookId }
        // For example, a remote row for a locally downloaded book keeps isDownloaded = true and
        // the local last-accessed and last-updated times, while a book not downloaded locally is
        // stored as the server sent it.
        songbookDao.insertSongbook(songbooks.map { remote ->
            downloaded[remote.songbookId]?.let { local ->
                remote.copy(
                    isDownloaded = true,
                    songbookLastAccessed = local.songbookLastAccessed,
                    songbookLastUpdated = local.songbookLastUpdated
                )
            } ?: remote
        })
    }

    override suspend fun getSongbooksGroupedByLanguage(): List<LanguageAndSongbooks> =
        songbookDao.getSongbooksGroupedByLanguage().map { it.toLanguageAndSongbooks() }

    /**
     * An absent key reads as no downloads; a stored value that is not valid JSON makes
     * decodeFromString throw.
     */
    override suspend fun getActiveDownloads(): List<DownloadProgress> =
        dataStore.data.first()[ACTIVE_DOWNLOADS_KEY]?.let { Json.decodeFromString(it) } ?: emptyList()

    override suspend fun saveDownloadProgress(progress: DownloadProgress) =
        writeDownloads { downloads -> downloads.filter { it.songbookId != progress.songbookId } + progress }

    override suspend fun removeDownloadProgress(songbookId: String) =
        writeDownloads { downloads -> downloads.filter { it.songbookId != songbookId } }

    /**
     * Reads, changes and writes inside a single edit, so concurrent saves and removals for
     * different songbooks do not overwrite each other.
     */
    private suspend fun writeDownloads(change: (List<DownloadProgress>) -> List<DownloadProgress>) {
        dataStore.edit { preferences ->
            val downloads: List<DownloadProgress> =
                preferences[ACTIVE_DOWNLOADS_KEY]?.let { Json.decodeFromString(it) } ?: emptyList()
            preferences[ACTIVE_DOWNLOADS_KEY] = Json.encodeToString(change(downloads))
        }
    }

    override suspend fun deleteSongBookById(songbookId: UUID) {
        // Hymns are deleted first; if that throws, the songbook stays marked as downloaded.
        hymnDao.deleteHymnsAndFTSEntries(songbookId)
        songbookDao.updateIsDownloaded(false, songbookId)
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    override suspend fun updateLastAccessed(songbookId: UUID) =
        songbookDao.updateLastAccessed(songbookId, System.currentTimeMillis())
}
