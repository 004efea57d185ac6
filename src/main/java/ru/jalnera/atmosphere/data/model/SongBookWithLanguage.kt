/*
 * Room result joining a songbook row with its language row.
 */
package ru.jalnera.atmosphere.data.model

import androidx.room.Embedded
import androidx.room.Relation

class SongBookWithLanguage {
   @Embedded
   var songbook:SongBook = SongBook()

   /**
    * Matches Language.uid to the songbook's langId.
    */
   @Relation(parentColumn = "langId",entityColumn = "uid", entity = Language::class)
   var language: Language = Language()
}
