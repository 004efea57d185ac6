package ru.jalnera.atmosphere.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * A user's collection of hymns; its hymns are linked through [CollectionSongCrossRefEntity].
 */
@Entity("collections")
data class CollectionEntity(
    @PrimaryKey
    @ColumnInfo("collectionId")
    val collectionId: UUID = UUID.randomUUID(),

    @ColumnInfo("name")
    val name: String = "",

    @ColumnInfo("isShared")
    val isShared: Boolean = false,

    @ColumnInfo("createdAt")
    val createdAt: Long = System.currentTimeMillis(),

    @ColumnInfo("lastModified")
    val lastModified: Long? = null,
)
