/*
 * Pairs one language with a list of songbooks, both defaulting to empty instances.
 */
package ru.jalnera.atmosphere.data.local.entity

import java.util.ArrayList

data class LanguageSongbooksEntity(
    var languageEntity: LanguageEntity = LanguageEntity(),
    val songbookEntity: List<SongbookEntity> = ArrayList()
)
