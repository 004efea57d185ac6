/*
 * Answers language lookups from three DAOs. Listing downloaded languages passes the songbook id as
 * a string to the language DAO and maps each row. Hymn lookup first picks a songbook by an id
 * suffix, then asks the hymn DAO for the matching hymn in the requested language.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import javax.inject.Inject

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.Language
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbookEntity
import ru.jalnera.atmosphere.data.mapper.toHymn
import ru.jalnera.atmosphere.data.mapper.toLanguageAndSongbook

class LanguageRepositoryImpl @Inject constructor(
    private val languageDao: LanguageDao,
    private val songbookDao: SongbookDao,
    private val hymnDao: HymnDao
) : LanguageRepository {

    override suspend fun getDownloadedLanguages(
        songbookid: UUID,
        code: String
    ): List<LanguageAndSongbook> {
        return languageDao.getLanguagesByCodeFromDownloadedSongbooks(
            songbookid = songbookid.toString(),
            code = code
        ).map(LanguageSongbookEntity::toLanguageAndSongbook)
    }

    override suspend fun getHymn(language: Language, resId: String): Hymn? {
        // limit = 2 keeps later underscores in the code: "abcdef1234_12_b" gives "abcdef1234" and
        // "12_b". A resId without "_" yields one element, and the destructuring then throws
        // IndexOutOfBoundsException.
        val (songbookIdEnd, hymnCode) = resId.split("_", limit = 2)
        val songbook = songbookDao.getAllSongbooks(true)
            .firstOrNull { it.songbookId.toString().endsWith(songbookIdEnd) } ?: return null
        return hymnDao.getAnalogHymn(language.id.toString(), hymnCode, songbook.songbookId.toString()).toHymn()
    }
}
