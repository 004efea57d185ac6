package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook

interface LanguageRepository {
    
    /**
     * Only languages from songbooks already downloaded are returned.
     */
    suspend fun getDownloadedLanguages(songbookid: UUID, code: String): List<LanguageAndSongbook>
}
