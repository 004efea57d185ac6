package ru.jalnera.atmosphere.data.model

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * Serializable, so that SongWithVerses can write it into its parcel.
 */
data class Song(
    @ColumnInfo(name = "songId")
    var id: Int? = null,
    var number: String? = null,
    var code: String? = null,
    var chordUrl: String? = null,
    var name: String? = null,
    var description: String? = null,
    var mainChord: String? = null,
    var audioUrl: String? = null,
    @ColumnInfo(name = "songBKId")
    var songbookId: Int? = null,
    var languageId: Int? = null,
    var authorId: Int? = null,
    var chord: Boolean? = null,
    var audio: Boolean? = null,
) : Serializable
