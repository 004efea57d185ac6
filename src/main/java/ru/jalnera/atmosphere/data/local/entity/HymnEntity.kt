/*
 * Defines the Room row kept in the "hymns" table: a hymn's title, songbook and language ids,
 * ordering, media links, flags, section text and timestamps.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Defaults are evaluated once per construction, so each new row gets a random UUID key, the
 * current time, and lowercase copies of title and sections; HymnEntity(hymnTitle = "Holy Night")
 * stores "holy night", and later assignments to hymnTitle or sections leave these copies
 * unchanged.
 */
@Entity("hymns")
data class HymnEntity(
    @PrimaryKey
    val hymnId: UUID = UUID.randomUUID(),

    var orderIndex: Int = 0,

    var orderIndexCollection: Int = 0,

    var hymnTitle: String = "",

    val normalizedTitle: String = hymnTitle.lowercase(),

    var hymnCode: String? = null,

    var hymnSongbookName: String = "",

    var songSongbookHymnsSize: Int = 0,

    var hymnNumber: Long? = null,

    var hymnDescription: String? = null,

    var isPinned: Boolean = false,

    var audioUrl: String? = null,

    var chordUrl: String? = null,

    var hasAudio: Boolean = false,

    var hasChord: Boolean = false,

    var mainChord: String? = null,

    var sections: String = "",

    var normalizedSections: String = sections.lowercase(),

    var hymnSongbookId: UUID? = null,

    var hymnLanguageId: UUID? = null,

    var hymnIsFavorite: Boolean = false,

    val songCreatedAt: Long = System.currentTimeMillis(),

    val songUpdatedAt: Long = 0,

    val songLastAccessed: Long? = null
)
