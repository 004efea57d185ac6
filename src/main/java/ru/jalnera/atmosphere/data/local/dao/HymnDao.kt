/*
 * Stores hymns in Room alongside a full-text table, HYMN_FTS, that the search queries read.
 * populateHymn and deleteHymnsAndFTSEntries write both tables inside one transaction, so the
 * search rows follow the hymns they index. Most list reads go through HYMN_SONGBOOK and skip rows
 * with isHidden set. The search and recent lists are ordered by lastAccessed, which
 * updateLastAccessed sets.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.util.UUID
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.HymnFTSEntity
import ru.jalnera.atmosphere.data.local.entity.HymnSongBookEntity
import ru.jalnera.atmosphere.data.mapper.toHymnFTS

@Dao
interface HymnDao {

    /**
     * IGNORE leaves an already stored row with the same key untouched and drops the new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertHymn(hymn: HymnEntity)

    /**
     * REPLACE deletes any conflicting row and inserts the new one, so every field of a stored
     * hymn, isFavorite included, takes the value in the passed entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHymns(hymn: List<HymnEntity>)

    /**
     * The default abort strategy throws on a conflicting row, which is why populateHymn deletes
     * the hymn's search row first.
     */
    @Insert
    suspend fun insertHymnInFTS(hymnFTS: HymnFTSEntity)

    @Insert
    suspend fun insertHymnsInFTS(hymnFTS: List<HymnFTSEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateHymn(hymn: HymnEntity)

    @Query("SELECT * FROM HYMN WHERE hymnId = :id")
    suspend fun getHymn(id: UUID): HymnEntity

    @Transaction
    @Query("SELECT * FROM HYMN WHERE LANGUAGE_ID = :langId AND CODE_HYMN=:hymnCode AND SONGBOOK = :songbookId")
    suspend fun getAnalogHymn(langId: String, hymnCode: String, songbookId:String): HymnEntity

    @Query("DELETE FROM HYMN WHERE songBookId = :songbookId")
    suspend fun deleteAllBySongbookId(songbookId: UUID)

    @Query("DELETE FROM HYMN_FTS WHERE songbookId = :songbookId")
    suspend fun deleteAllFromFTSBySongbookId(songbookId: UUID)

    @Query("DELETE FROM HYMN_FTS WHERE hymnId = :hymnId")
    suspend fun deleteFromFTSByHymnId(hymnId: UUID)

    /**
     * Matching on the table name searches every indexed column, and the 15 results are the most
     * recently accessed matches, not a relevance ranking.
     */
    @Query("SELECT * FROM HYMN_FTS WHERE hymn_fts MATCH :query ORDER BY lastAccessed DESC LIMIT 15")
    suspend fun searchExact(query: String): List<HymnFTSEntity>

    /**
     * Matches only the content column and returns up to 40 rows, most recently accessed first.
     */
    @Query("SELECT * FROM HYMN_FTS WHERE content MATCH :query ORDER BY lastAccessed DESC LIMIT 40")
    suspend fun searchPartial(query: String): List<HymnFTSEntity>

    @Transaction
    @Query("SELECT * FROM HYMN_SONGBOOK WHERE songbookId = :songbookId AND isHidden = 0")
    suspend fun getSongbookWithSongs(songbookId: UUID): List<HymnSongBookEntity>

    /**
     * Skips offset rows and returns up to limit rows after them; for example, limit 20 and offset
     * 40 gives the third block of 20.
     */
    @Transaction
    @Query("SELECT * FROM HYMN_SONGBOOK WHERE songbookId = :songbookId AND isHidden = 0 LIMIT :limit OFFSET :offset")
    suspend fun getSongbookWithSongsPaged(
        songbookId: UUID,
        limit: Int,
        offset: Int
    ): List<HymnSongBookEntity>


    /**
     * Unlike the other songbook reads, this one does not filter out hidden rows.
     */
    @Transaction
    @Query("SELECT * FROM HYMN_SONGBOOK WHERE songbookId = :songbookId")
    suspend fun getHymnsBySongbook(songbookId: UUID): List<HymnEntity>

    /**
     * Only rows with a positive lastAccessed are listed, at most 25, newest first.
     */
    @Query("SELECT * FROM HYMN_SONGBOOK WHERE lastAccessed > 0 AND isHidden = 0 ORDER BY lastAccessed DESC LIMIT 25")
    suspend fun getLastAccessedSongs(): List<HymnSongBookEntity>

    @Query("SELECT * FROM HYMN_SONGBOOK where songId = :id AND isHidden = 0")
    suspend fun getHymnSongBook(id: UUID): HymnSongBookEntity

    @Query("SELECT * FROM HYMN_SONGBOOK WHERE isFavorite = 1 AND isHidden = 0 ORDER BY lastAccessed DESC LIMIT 25")
    suspend fun getFavorites(): List<HymnSongBookEntity>

    @Query("UPDATE HYMN SET isFavorite = :isFavorite WHERE hymnId = :hymnId")
    suspend fun updateFavoriteStatus(hymnId: UUID, isFavorite: Boolean)

    /**
     * Resets every favorite in one statement, and the WHERE limits the update to rows that
     * actually change.
     */
    @Query("UPDATE HYMN SET isFavorite = 0 WHERE isFavorite = 1")
    suspend fun clearAllFavorites()

    @Query("SELECT isFavorite FROM HYMN WHERE hymnId = :hymnId")
    suspend fun isFavorite(hymnId: UUID): Boolean

    @Query("SELECT COUNT(*) FROM HYMN WHERE songbookId = :songbookId")
    suspend fun getHymnsCount(songbookId: UUID): Int

    @Transaction
    suspend fun populateHymn(hymn: HymnEntity) {
        // A hymn that is already stored has its search row replaced too, so no second one is added.
        insertHymn(hymn)
        deleteFromFTSByHymnId(hymn.hymnId)
        // The search row is built from the passed hymn, so it holds the new data even when
        // insertHymn ignored the hymn as already stored.
        insertHymnInFTS(hymn.toHymnFTS())
    }

    /**
     * Uses FTS MATCH on the chord column, so any prefix marker such as a trailing * has to be part
     * of the argument.
     */
    @Query("SELECT * FROM HYMN_FTS WHERE mainChords_fts MATCH :prefix")
    suspend fun searchByMainChordPrefixFts(prefix: String): List<HymnFTSEntity>

    /**
     * Hidden hymns are left unchanged.
     */
    @Query("UPDATE HYMN SET lastAccessed = :lastAccessed WHERE hymnId = :hymnId AND isHidden = 0")
    suspend fun updateLastAccessed(hymnId: UUID, lastAccessed: Long)

    /**
     * Stamps the audit update time with the caller's value in the same statement, and leaves
     * hidden hymns unchanged.
     */
    @Query("UPDATE HYMN SET isPinned = :isPinned, audittrail_updatedAt = :songUpdatedAt WHERE hymnId = :hymnId AND isHidden = 0")
    suspend fun pinHymn(hymnId: UUID, isPinned: Boolean, songUpdatedAt: Long)

    @Transaction
    suspend fun deleteHymnsAndFTSEntries(songbookId: UUID) {
        // Exceptions from either delete are caught and printed here, so they do not reach the
        // caller.
        try {
            // HYMN rows are deleted before the HYMN_FTS rows, both matched by songbook id, inside
            // the one transaction.
            deleteAllBySongbookId(songbookId)
            deleteAllFromFTSBySongbookId(songbookId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
