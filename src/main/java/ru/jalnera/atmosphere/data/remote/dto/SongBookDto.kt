/*
 * Turns the grouped songbook response into database models: each container becomes one Language,
 * and the nested songbooks of all containers are flattened into one SongBook list.
 */
package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.SongBook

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

fun List<NetworkSongbookContainer>.asLanguageDatabaseModel(): List<Language> {
    /**
     * Gives one Language per container, in the same order; an empty response gives an empty list.
     */
    return map {
        Language( id = it.id, code = it.code, name = it.name)
    }.toMutableList()
}

fun List<NetworkSongbookContainer>.asSongbookDatabaseModel(): List<SongBook> {
    val songbooks = mutableListOf<SongBook>()
    // The map result is unused; the lambda only appends to songbooks. Two containers holding 2 and
    // 3 songbooks yield 5 SongBooks, in container order.
    map {
        val allSongbookByGroupedLanguage = it.songBooks.map { sb ->
            SongBook(
                id = sb.id,
                name = sb.name,
                code = sb.code,
                description = sb.description,
                isDownLoaded = sb.isDownLoaded,
                languageId = sb.languageId
            )
        }
        songbooks.addAll(allSongbookByGroupedLanguage)
    }
    return songbooks
}
