package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Embedded

/**
 * A collection row with the number of hymns linked to it, as CollectionDao.getAllCollections
 * counts them.
 */
data class CollectionWithCount(
    @Embedded
    val collection: CollectionEntity,

    val hymnCount: Int,
)
