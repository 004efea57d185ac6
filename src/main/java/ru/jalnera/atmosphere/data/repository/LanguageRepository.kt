package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.Language
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook

interface LanguageRepository {
    
    /**
     * Only languages from songbooks already downloaded are returned.
     */
    suspend fun getDownloadedLanguages(songbookid: UUID, code: String): List<LanguageAndSongbook>

    /**
     * The hymn of [language] that resId names: the last ten characters of its downloaded
     * songbook's id, "_", and the hymn code. Null when no downloaded songbook ends so.
     */
    suspend fun getHymn(language: Language, resId: String): Hymn?
}
