/*
 * Pairs one language with one songbook; the language can be replaced.
 */
package ru.jalnera.atmosphere.data.dto

data class LanguageAndSongbook(
    var language: Language = Language(),
    val songbook: Songbook = Songbook()
)
