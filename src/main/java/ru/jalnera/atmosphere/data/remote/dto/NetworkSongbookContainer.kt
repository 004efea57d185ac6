/*
 * Gson shape of one language entry from the songbooks endpoint, holding that language's nested
 * songbook list.
 */
package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NetworkSongbookContainer(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("songBooks")
    val songBooks: List<SongBookDto>
)
