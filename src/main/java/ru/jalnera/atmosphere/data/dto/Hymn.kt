/*
 * Holds one hymn's data as a data class with defaults for every property, so an instance can be
 * built with no arguments. Each new instance gets a fresh random UUID id unless one is passed.
 */
package ru.jalnera.atmosphere.data.dto

import java.util.UUID

/**
 * equals and hashCode cover every constructor property, including the var ones, so changing a
 * field after storing an instance in a hash-based set or map changes its hash.
 */
data class Hymn(
    val id: UUID = UUID.randomUUID(),
    var title: String = "",
    var orderIndex: Int = 0,
    var songbookId: UUID? = null,
    var orderIndexCollection: Int = 0,
    var normalizedTitle: String = "",
    var songSongbookName: String = "",
    var songSongbookHymnsSize: Int = 0,
    var parentName: String = "",
    var code: String? = null,
    var number: Long? = null,
    var isPinned: Boolean = false,
    var hasAudio: Boolean = false,
    var hasChord: Boolean = false,
    var description: String? = null,
    var audioUrl: String? = null,
    var chordUrl: String? = null,
    var mainChord: String? = null,
    var sections: String = "",
    var normalizedSections: String = "",
    var parentId: UUID? = null,
    var languageId: UUID? = null,
    var authorId: Long? = null,
    var isFavorite: Boolean = false,
    val lastAccessed: Long? = null,
    val updatedAt: Long = 0L,
    val createdAt: Long = 0L,
)
