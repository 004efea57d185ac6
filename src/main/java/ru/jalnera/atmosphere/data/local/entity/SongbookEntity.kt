/*
 * Room table row for one songbook, holding its metadata, download and update flags, language link
 * and timestamps.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * An instance built without explicit ids gets fresh random UUIDs for both the primary key and the
 * language id, and songbookCreatedAt holds the construction time in epoch milliseconds, not the
 * insertion time.
 */
@Entity("songbooks")
data class SongbookEntity(
    @PrimaryKey
    val songbookId: UUID = UUID.randomUUID(),
    val songbookTitle: String = "",
    val songbookCode: String = "",
    val contributor: String = "",
    val edition: String = "",
    val fileSize: Long = 0L,
    val totalHymns: Int = 0,
    val version: String = "",
    var isDownloaded: Boolean = false,
    var hasBeenUpdated: Boolean = false,
    val songbookLanguageId: UUID = UUID.randomUUID(),
    val songbookLastAccessed: Long? = null,
    val songbookLastUpdated: Long? = null,
    val remoteLastUpdated: Long? = null,
    val songbookCreatedAt: Long = System.currentTimeMillis()
)
