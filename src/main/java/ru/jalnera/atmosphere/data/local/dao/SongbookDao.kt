/*
 * Declares the Room operations on the songbooks table: replacing inserts, filtered reads, updates
 * to the download flag and last-access time, and a grouped read into LanguageSongbooksEntity. Each
 * update matches rows by songbookId, so an id with no row changes nothing.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import java.util.UUID
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbooksEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

@Dao
interface SongbookDao {
    /**
     * REPLACE overwrites any existing row whose key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongbook(songbook: SongbookEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongbook(songbooks: List<SongbookEntity>)

    /**
     * A null isDownloaded makes the first test true, so every songbook is returned, while true or
     * false filters on the flag. Most recently accessed rows come first, and rows with NULL
     * songbookLastAccessed sort last.
     */
    @Transaction
    @Query("""
        SELECT * FROM songbooks
        WHERE (:isDownloaded IS NULL OR isDownloaded = :isDownloaded)
        ORDER BY songbookLastAccessed DESC
    """)
    suspend fun getAllSongbooks(isDownloaded: Boolean?): List<SongbookEntity>

    @Transaction
    @Query("SELECT * FROM songbooks WHERE songbookId = :songbookId LIMIT 1")
    suspend fun getSongbookById(songbookId: UUID): SongbookEntity?

    @Query("UPDATE songbooks SET songbookLastAccessed = :lastAccessed WHERE songbookId = :songbookId")
    suspend fun updateLastAccessed(songbookId: UUID, lastAccessed: Long? = System.currentTimeMillis())

    /**
     * Has the same effect as updateIsDownloaded(true, songbookId).
     */
    @Query("UPDATE songbooks SET isDownloaded = 1 WHERE songbookId = :songbookId")
    suspend fun markAsDownloaded(songbookId: UUID)

    @Query("UPDATE songbooks SET isDownloaded = :value WHERE songbookId = :songBookId")
    suspend fun updateIsDownloaded(value: Boolean, songBookId: UUID)

    // Clears the download flag and the downloaded content's metadata.
    @Query("""UPDATE songbooks SET isDownloaded = 0, version = 1.0,
        fileSize = 0.0, songbookLastAccessed = null, totalHymns = 0
        WHERE songbookId = :songbookId""")
    suspend fun resetDownloadState(songbookId: UUID)
    /**
     * The query selects songbook rows while the result type is LanguageSongbooksEntity, and this
     * annotation lets Room drop the columns that type does not use. Ordering by language id keeps
     * each language's songbooks together, latest access first.
     */
    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("""
        SELECT * FROM songbooks
        WHERE isDownloaded = 1
        ORDER BY songbookLanguageId, songbookLastAccessed DESC
    """)
    suspend fun getSongbooksGroupedByLanguage(): List<LanguageSongbooksEntity>
}
