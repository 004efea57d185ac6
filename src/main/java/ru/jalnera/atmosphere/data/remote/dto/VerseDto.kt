/*
 * Holds one entry of a song's verses array as Gson reads it, later copied field by field into
 * Verse.
 */
package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only isRefrain is non-null, defaulting to false when its key is absent; the other fields stay
 * null.
 */
data class VerseDto(

    @field:SerializedName("id")
    var id: Int? = null,

    @field:SerializedName("verseOrder")
    var verseOrder: Int? = null,

    @field:SerializedName("orderToShow")
    var orderToShow: String? = null,

    @field:SerializedName("isRefrain")
    var isRefrain: Boolean = false,

    @field:SerializedName("line")
    var line: String? = null,

    @field:SerializedName("songId")
    var songId: Int? = null
)
