package ru.jalnera.atmosphere.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One language row of the songbook manager; isExpandable tells whether its songbooks are shown.
 */
data class DataModel(
    val languageWithSongBook: LanguageWithSongBook,
    var isExpandable: Boolean = false,
)

/**
 * A language with the song books whose langId is its uid.
 */
data class LanguageWithSongBook(
    @Embedded
    var language: Language = Language(),

    @Relation(parentColumn = "uid", entityColumn = "langId", entity = SongBook::class)
    var songbooks: List<SongBook> = listOf(),
)
