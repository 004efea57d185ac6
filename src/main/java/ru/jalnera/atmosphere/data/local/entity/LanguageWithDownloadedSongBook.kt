/*
 * Pairs a language with a list of DownloadedSongBook items, both defaulting to empty.
 */
package ru.jalnera.atmosphere.data.local.entity

import java.util.ArrayList

data class LanguageWithDownloadedSongBook(
    var language: LanguageEntity = LanguageEntity(),
    var songbooks: List<DownloadedSongBook> = ArrayList()
)
