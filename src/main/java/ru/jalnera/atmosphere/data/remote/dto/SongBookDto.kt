package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so defaults such as isDownLoaded = false may not apply when a
 * key is missing from the JSON.
 */
data class SongBookDto(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("isDownLoaded")
    var isDownLoaded: Boolean = false,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("languageId")
    val languageId: Int? = null,

    )
