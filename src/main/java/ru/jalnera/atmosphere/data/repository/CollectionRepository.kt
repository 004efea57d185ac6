/*
 * Declares the suspending contract for managing collections and their hymn memberships.
 * Implementations are called from coroutines and exchange data-layer DTOs. Songs and collections
 * are identified by UUID, and memberships are added or removed as hymn–collection pairs. A
 * collection is created from a name alone and returns a Long result code rather than an id.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.data.dto.Hymn

interface CollectionRepository {
    suspend fun createCollection(name: String): Long
    suspend fun getCollections(): List<Collection>
    suspend fun addSongToCollection(hymnId: UUID, collectionId: UUID)
    suspend fun removeSongFromCollection(hymnId: UUID, collectionId: UUID)
    suspend fun removeAllSongsFromCollection(collectionId: UUID)
    suspend fun editCollection(collection: Collection)
    suspend fun deleteCollections(collectionIds: List<UUID>)
    suspend fun getCollectionsWithSongs(): List<Collection>
    suspend fun getHymnsOfAllCollections(): List<Hymn>
    suspend fun getCollectionBySongId(hymnId: UUID): List<Collection>
    suspend fun getCollectionWithSongsAndSongbook(collectionId: UUID): List<Hymn>
}
