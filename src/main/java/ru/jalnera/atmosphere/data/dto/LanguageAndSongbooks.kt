/*
 * Groups a language with its songbooks; the list is empty by default.
 */
package ru.jalnera.atmosphere.data.dto

data class LanguageAndSongbooks(
    var language: Language = Language(),
    val songbooks: List<Songbook> = emptyList()
)
