/*
 * Implements the collection repository by delegating each call to a single CollectionDao instance
 * injected through the constructor. Reads are mapped from entity types to the Collection and Hymn
 * DTOs by the imported mapping extensions. Writes are done in two ways: some DTOs are converted to
 * entities before they reach the DAO, while membership changes pass raw UUID pairs through a
 * cross-reference entity. No state is kept between calls, so the methods can be called in any
 * order.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import javax.inject.Inject

import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.toCollection
import ru.jalnera.atmosphere.data.dto.toCollectionEntity
import ru.jalnera.atmosphere.data.dto.toCollectionWithHymns
import ru.jalnera.atmosphere.data.local.dao.CollectionDao
import ru.jalnera.atmosphere.data.local.entity.CollectionEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionSongCrossRefEntity
import ru.jalnera.atmosphere.data.mapper.toWithHymnCollection

class CollectionRepositoryImpl @Inject constructor(
    private val collectionDao: CollectionDao
) : CollectionRepository {

    // Returns 1 on success, 0 if the insert failed
    override suspend fun createCollection(name: String): Long {
        // Any Exception from the insert becomes 0. Whatever insertCollection returns is not passed
        // on, so callers get only the flag and never the new row.
        return try {
            collectionDao.insertCollection(CollectionEntity(name = name))
            1
        } catch (e: Exception) {
            0
        }
    }

    override suspend fun getCollectionBySongId(hymnId: UUID): List<Collection> {
        return collectionDao.getCollectionsBySongId(hymnId).map { it.toCollection() }
    }

    override suspend fun getCollections(): List<Collection> {
        return collectionDao.getAllCollections().map { it.toCollection() }
    }

    override suspend fun addSongToCollection(hymnId: UUID, collectionId: UUID) {
        // Membership is stored as a cross-reference row holding the two UUIDs.
        collectionDao.insertSongToCollection(
            CollectionSongCrossRefEntity(
                collectionId = collectionId,
                hymnId = hymnId
            )
        )
    }

    override suspend fun removeSongFromCollection(hymnId: UUID, collectionId: UUID) {
        collectionDao.deleteSongFromCollection(hymnId = hymnId, collectionId = collectionId)
    }

    override suspend fun removeAllSongsFromCollection(collectionId: UUID) {
        collectionDao.removeAllSongsFromCollection(collectionId)
    }

    override suspend fun editCollection(collection: Collection) =
        collectionDao.editCollection(collection.toCollectionEntity())

    override suspend fun deleteCollections(collectionIds: List<UUID>) =
        collectionDao.deleteCollections(collectionIds)

    override suspend fun getCollectionsWithSongs(): List<Collection> =
        collectionDao.getAllCollectionsWithSongs().map { it.toCollectionWithHymns() }

    /**
     * flatMap joins the per-collection hymn lists end to end. This code does not deduplicate, so a
     * hymn that is in two collections is returned twice.
     */
    override suspend fun getHymnsOfAllCollections(): List<Hymn> =
        collectionDao.getAllCollectionsWithSongs().flatMap { it.toWithHymnCollection() }

    override suspend fun getCollectionWithSongsAndSongbook(collectionId: UUID): List<Hymn> {
        val list = collectionDao.getCollectionWithSongs(collectionId).toWithHymnCollection()
        // sortedBy is stable. Hymns with equal orderIndexCollection therefore keep the order in
        // which the DAO returned them.
        return list.sortedBy { it.orderIndexCollection }
    }

}
