/*
 * Join table between collections and hymns, keyed by the pair, so a hymn appears at most once in
 * each collection.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.util.UUID

/**
 * Links a hymn to a collection. Deleting either side deletes the link (CASCADE).
 */
@Entity(
    primaryKeys = ["collectionId", "hymnId"],
    foreignKeys = [
        ForeignKey(
            entity = CollectionEntity::class,
            parentColumns = ["collectionId"],
            childColumns = ["collectionId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = HymnEntity::class,
            parentColumns = ["hymnId"],
            childColumns = ["hymnId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("collectionId"), Index("hymnId")]
)
/**
 * Each column has its own index, so lookups and cascades from either parent avoid a full scan; the
 * composite key alone serves only collectionId-first lookups.
 */
data class CollectionSongCrossRefEntity(
    val collectionId: UUID,
    val hymnId: UUID,
)
