package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import javax.inject.Inject

import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbookEntity
import ru.jalnera.atmosphere.data.mapper.toLanguageAndSongbook

class LanguageRepositoryImpl @Inject constructor(
    private val languageDao: LanguageDao
) : LanguageRepository {

    /**
     * The UUID is passed to the DAO as its string form, so stored ids must match UUID.toString()
     * output.
     */
    override suspend fun getDownloadedLanguages(
        songbookid: UUID,
        code: String
    ): List<LanguageAndSongbook> {
        return languageDao.getLanguagesByCodeFromDownloadedSongbooks(
            songbookid = songbookid.toString(),
            code = code
        ).map(LanguageSongbookEntity::toLanguageAndSongbook)
    }
}
