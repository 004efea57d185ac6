/*
 * Maps stored collection rows, plain or joined with a hymn count, into the Collection value and
 * back. The count lives only in Collection and is dropped when an entity is written.
 */
package ru.jalnera.atmosphere.data.dto

import java.util.UUID
import ru.jalnera.atmosphere.data.local.entity.CollectionEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionWithCount

/**
 * The name is mutable but equality uses only the id, so a renamed copy stays equal to, and hashes
 * like, the original.
 */
data class Collection(
    val id: UUID? = null,
    var name: String = "",
    val hymnsCount: Int = 0,
    val isShared: Boolean = false,
    val createdAt: Long = 0,
    val lastModified: Long? = null,
) {
    // Collections are identified by their id only.
    override fun equals(other: Any?): Boolean {
        // Anything that is not a Collection is unequal. Two collections with null ids compare
        // equal.
        return other is Collection && id == other.id
    }

    override fun hashCode(): Int {
        // Null ids hash to 0, which fits equals treating two null ids as equal.
        return id?.hashCode() ?: 0
    }
}

fun CollectionEntity.toCollection(hymnCount: Int = 0): Collection {
    return Collection(
        id = this.collectionId,
        name = this.name,
        hymnsCount = hymnCount,
        isShared = this.isShared,
        createdAt = this.createdAt,
        lastModified = this.lastModified,
    )
}

/**
 * hymnsCount comes from the row's own hymnCount field.
 */
fun CollectionWithCount.toCollection(hymnCount: Int = 0): Collection {
    return Collection(
        id = this.collection.collectionId,
        name = this.collection.name,
        isShared = this.collection.isShared,
        createdAt = this.collection.createdAt,
        hymnsCount = this.hymnCount,
        lastModified = this.collection.lastModified,
    )
}

/**
 * Requires a non-null id: a Collection left with the default null id throws NullPointerException
 * here.
 */
fun Collection.toCollectionEntity(): CollectionEntity {
    return CollectionEntity(
        collectionId = this.id!!,
        name = this.name,
        isShared = this.isShared,
        createdAt = this.createdAt,
        lastModified = this.lastModified
    )
}
