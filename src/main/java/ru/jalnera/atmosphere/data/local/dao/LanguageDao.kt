/*
 * Gives Room access to the LANGUAGE table. Languages are saved one at a time or in bulk,
 * overwriting matching rows, and are read back either all together or filtered by code and
 * songbook.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbookEntity

@Dao
interface LanguageDao {

    /**
     * REPLACE overwrites any stored language with the same key, so saving a list again refreshes
     * the existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLanguage(languages: List<LanguageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLanguage(language: LanguageEntity)

    /**
     * The return type is declared nullable, yet a query on an empty table yields an empty list.
     */
    @Query("SELECT * FROM LANGUAGE")
    suspend fun getLanguages(): List<LanguageEntity>?

    @Query("SELECT * FROM LANGUAGE WHERE code = :code AND SONGBOOK_ID = :songbookid")
    suspend fun getLanguagesByCodeFromDownloadedSongbooks(songbookid: String, code: String) : List<LanguageSongbookEntity>

}
