/*
 * Keeps playlists in memory by key: each key has a list of urls and an index, plus a separate list
 * of hymns. savePlaylist sets the urls and index together, and the remove calls clear both.
 * Lookups on a missing key return null for lists and 0 for numbers.
 */
package ru.jalnera.atmosphere.service.player

import javax.inject.Inject
import javax.inject.Singleton
import ru.jalnera.atmosphere.data.dto.Hymn

@Singleton
class PlaylistRepository @Inject constructor() {
    // key -> список url
    private val playlists = mutableMapOf<String, List<String>>()
    /**
     * Only savePlaylist writes here, so getStartIndex and getCurrentIndex both return the index
     * saved with the urls.
     */
    private val currentIndexes = mutableMapOf<String, Int>()
    /**
     * The remove calls leave this map untouched, so hymns stay after their playlist is gone.
     */
    private val hymnsMap = mutableMapOf<String, List<Hymn>>()

    fun savePlaylist(key: String, urls: List<String>, startIndex: Int) {
        playlists[key] = urls
        currentIndexes[key] = startIndex
    }
    fun getPlaylist(key: String) = playlists[key]
    fun getStartIndex(key: String) = currentIndexes[key] ?: 0
    fun removePlaylist(key: String) {
        playlists.remove(key)
        currentIndexes.remove(key)
    }
    fun removeAllPlaylist() {
        playlists.clear()
        currentIndexes.clear()
    }
    /**
     * Gives 0 both for an unknown key and for an empty list.
     */
    fun getPlaylistSize(key: String): Int {
        return playlists[key]?.size ?: 0
    }

    fun getCurrentIndex(key: String): Int {
        return currentIndexes[key] ?: 0
    }
    fun saveHymns(key: String, hymns: List<Hymn>) {
        hymnsMap[key] = hymns
    }

    fun getHymns(key: String): List<Hymn>? = hymnsMap[key]
}
