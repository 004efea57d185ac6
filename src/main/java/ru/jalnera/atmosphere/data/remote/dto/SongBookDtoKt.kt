package ru.jalnera.atmosphere.data.remote.dto

import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.SongBook

fun List<NetworkSongbookContainer>.asLanguageDatabaseModel2(): List<Language> {
    return map {
        Language( id = it.id, code = it.code, name = it.name)
    }.toMutableList()
}

/**
 * Flattens the songbooks of every language into one list in input order; a language with an empty
 * songBooks list adds nothing.
 */
fun List<NetworkSongbookContainer>.asSongbookDatabaseModel2(): List<SongBook> {
    val songbooks = mutableListOf<SongBook>()
    // map is used only for its side effect; the lists it builds go into songbooks and its own
    // result is discarded.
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
