/*
 * Defines the Room FTS4 virtual table hymns_fts, which holds a flattened copy of each hymn's
 * titles, lyric sections, songbook and media fields. Its text columns can then be searched with
 * full-text MATCH queries.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.annotation.Nullable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Room requires an FTS entity's declared primary key to be the Long rowid column. Optional media
 * fields default to empty strings rather than null, and hasAudio and hasChord default to false.
 */
@Fts4
@Entity("hymns_fts")
data class HymnFTSEntity(
    @PrimaryKey
    @ColumnInfo("rowid")
    val rowid: Long=0L,

    @ColumnInfo("hymnId")
    val hymnId: UUID = UUID.randomUUID(),

    @ColumnInfo("hymnTitle")
    val hymnTitle: String,

    @ColumnInfo("originalTitle")
    val originalTitle: String,

    @ColumnInfo("sections")
    val sections: String,

    @ColumnInfo("originalSections")
    val originalSections: String,

    @Nullable
    @ColumnInfo("hymnNumber")
    val hymnNumber: Long? = null,

    @ColumnInfo(name = "songbookId")
    val songbookId: UUID? = null,

    @Nullable
    @ColumnInfo("mainChord")
    val mainChord: String? = null,

    @ColumnInfo(name = "songbookName",)
    val songbookName: String = "",

    @ColumnInfo(name = "audioUrl",)
    val audioUrl: String? = "",


    @ColumnInfo(name = "hasAudio",)
    val hasAudio: Boolean = false,


    @ColumnInfo(name = "chordUrl",)
    val chordUrl: String? = "",

    @ColumnInfo(name = "hasChord",)
    val hasChord: Boolean = false,

    @ColumnInfo(name = "code")
    val code: String? = "",

    @ColumnInfo(name = "hymnLanguageId")
    val hymnLanguageId: UUID? = null,


    )
