package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A collection with its hymns, loaded through the CollectionSongCrossRefEntity links.
 */
data class CollectionWithHymnsEntity(
    @Embedded
    val collection: CollectionEntity,

    @Relation(
        parentColumn = "collectionId",
        entityColumn = "hymnId",
        associateBy = Junction(CollectionSongCrossRefEntity::class)
    )
    val hymns: List<HymnEntity>,
)
