/*
 * Reads and writes hymn collections in Room. Each collection is a row in COLLECTION, and its hymns
 * are pairs in the COLLECTION_HYMN link table, which the add, insert and delete calls change one
 * pair at a time. deleteCollections issues a statement only against COLLECTION, and link rows are
 * cleared by the separate COLLECTION_HYMN deletes.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.UUID
import ru.jalnera.atmosphere.data.local.entity.CollectionEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionSongCrossRefEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionWithCount
import ru.jalnera.atmosphere.data.local.entity.CollectionWithHymnsEntity

@Dao
interface CollectionDao {

    /**
     * The count is a correlated subquery run per collection, and it joins HYMN_FTS, so only links
     * whose hymn has a search row are counted; a collection with no such links gets 0.
     */
    @Query("SELECT COLLECTION.*, (SELECT COUNT(*) FROM HYMN_FTS JOIN COLLECTION_HYMN ON COLLECTION_HYMN.hymnId = HYMN_FTS.hymnId WHERE COLLECTION_HYMN.collectionId = COLLECTION.id) AS hymnCount FROM COLLECTION")
    suspend fun getAllCollections(): List<CollectionWithCount>

    @Query("SELECT * FROM COLLECTION")
    suspend fun getAllCollectionsWithSongs(): List<CollectionWithHymnsEntity>

    @Insert
    suspend fun insertCollection(collection: CollectionEntity)

    /**
     * Returns the collections linked to the given hymn, or an empty list when the hymn is in none.
     */
    @Query("SELECT collection.* FROM COLLECTION join COLLECTION_HYMN on COLLECTION_HYMN.collectionId = COLLECTION.id WHERE :hymnId = COLLECTION_HYMN.hymnId")
    suspend fun getCollectionsBySongId(hymnId: UUID): List<CollectionEntity>

    @Update
    suspend fun editCollection(collection: CollectionEntity)

    /**
     * An empty id list makes the IN clause match nothing, so no rows are deleted.
     */
    @Query("DELETE FROM COLLECTION WHERE id in (:collectionIds)")
    suspend fun deleteCollections(collectionIds: List<UUID>)

    @Query("DELETE FROM COLLECTION_HYMN WHERE collectionId = :collectionId")
    suspend fun removeAllSongsFromCollection(collectionId: UUID)

    @Query("SELECT * FROM COLLECTION WHERE id = :collectionId")
    suspend fun getCollectionWithSongs(collectionId: UUID): CollectionWithHymnsEntity

    /**
     * With the default abort strategy, adding a pair that conflicts with an existing key throws,
     * while insertSongToCollection replaces the row instead.
     */
    @Insert
    suspend fun addSongToCollection(crossRef: CollectionSongCrossRefEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongToCollection(songSongCollectionRelation: CollectionSongCrossRefEntity)

    @Query("DELETE FROM COLLECTION_HYMN WHERE hymnId = :hymnId AND collectionId = :collectionId")
    suspend fun deleteSongFromCollection(hymnId: UUID, collectionId: UUID)
}
