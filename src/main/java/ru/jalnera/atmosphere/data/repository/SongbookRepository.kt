package ru.jalnera.atmosphere.data.repository

import java.util.UUID
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadProgress

/**
 * The songbooks known to the app, the server's list they are synced from, and the downloads in
 * progress.
 */
interface SongbookRepository {
    /** Fetches the languages and songbooks from the server and stores them. */
    suspend fun syncWithRemote()

    /** Every language with all of its songbooks, downloaded or not. */
    suspend fun getSongbooksGroupedByLanguage(): List<LanguageAndSongbooks>

    /**
     * Downloads recorded and not yet removed, including those saved before a process restart.
     */
    suspend fun getActiveDownloads(): List<DownloadProgress>

    /** Stores a download's progress, replacing the earlier record of the same songbook. */
    suspend fun saveDownloadProgress(progress: DownloadProgress)

    /**
     * Does nothing when no record exists for this id.
     */
    suspend fun removeDownloadProgress(songbookId: String)

    /** Removes the songbook's hymns and search rows; the songbook is no longer downloaded. */
    suspend fun deleteSongBookById(songbookId: UUID)

    /**
     * Sets the songbook's last-accessed time to now.
     */
    suspend fun updateLastAccessed(songbookId: UUID)
}
