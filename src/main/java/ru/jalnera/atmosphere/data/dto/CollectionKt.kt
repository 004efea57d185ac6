package ru.jalnera.atmosphere.data.dto

import ru.jalnera.atmosphere.data.local.entity.CollectionEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionWithCount

/**
 * The entity carries no hymn count, so callers must pass one or get 0.
 */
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
 * The count comes from the joined query result, not from the parameter.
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

fun Collection.toCollectionEntity(): CollectionEntity {
    return CollectionEntity(
        collectionId = this.id!!,
        name = this.name,
        isShared = this.isShared,
        createdAt = this.createdAt,
        lastModified = this.lastModified
    )
}
