/*
 * Room relation result linking a language to the songbook whose language_entity_id column equals
 * the language's id.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class LanguageSongbookEntity(

    @Embedded
    val languageEntity: LanguageEntity = LanguageEntity(),

    @Relation(
        parentColumn = "id",
        entityColumn = "language_entity_id"
    )
    val songbookEntity: SongbookEntity = SongbookEntity(),
)
