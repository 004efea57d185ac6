package ru.jalnera.atmosphere.data.remote.dto

import java.util.UUID

/**
 * One language of the API's songbook list, with its songbooks.
 */
data class SongbookByLanguageItemDto(
    val id: UUID,
    val name: String,
    val code: String,
    val songbooks: List<SongbookItemDto> = emptyList()
)

/**
 * lastUpdated is an ISO-8601 instant, e.g. "2024-05-01T10:00:00Z".
 */
data class SongbookItemDto(
    val id: UUID,
    val code: String,
    val name: String,
    val languageId: UUID,
    val lastUpdated: String? = null,
    val contributor: String = "",
    val edition: String = "",
    val fileSize: Long = 0,
    val totalHymns: Int = 0,
    val version: String = ""
)
