/*
 * Declares the suspend operations for reading, paging, searching, pinning, updating and importing
 * hymns and songbooks. Most lookups are keyed by UUID.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.HymnSongBook
import ru.jalnera.atmosphere.data.dto.Songbook

interface HymnRepository {
    
    suspend fun getHymnsSongbook(songbookId: UUID): List<Hymn>
    
    /**
     * Paging is driven entirely by the caller's limit and offset; getHymnsCount gives the total to
     * page against.
     */
    suspend fun getHymnsSongbookPaged(songbookId: UUID, limit: Int, offset: Int): List<Hymn>
    
    suspend fun getHymnsCount(songbookId: UUID): Int
    
    suspend fun updateHymn(hymn: Hymn)
    
    /**
     * Returns HymnSongBook here, while FavoriteRepositoryImpl's getFavoriteSongs returns plain
     * Hymn.
     */
    suspend fun getFavoriteSongs(): List<HymnSongBook>
    
    suspend fun getLastAccessedSongs(): List<Hymn>
    
    suspend fun updateLastAccessed(hymnId: UUID)
    
    suspend fun searchSongs(query: String, isMatchExact: Boolean): List<Hymn>
    
    suspend fun getSong(hymnId: UUID): HymnSongBook
    
    suspend fun pinSong(hymnId: UUID)
    
    suspend fun getSongbook(songbookId: UUID): Songbook?

    suspend fun searchByMainChordPrefixFts(prefix: String): List<Hymn>
    
    suspend fun downloadAndImportSongbook(songbook: Songbook, onProgress: (Int) -> Unit)
    
    /**
     * Unlike the other methods, the songbook id here is a String rather than a UUID.
     */
    suspend fun getHymnByCodeAndLanguageId(code: String, languageId: UUID, songbookId: String): Hymn
}
