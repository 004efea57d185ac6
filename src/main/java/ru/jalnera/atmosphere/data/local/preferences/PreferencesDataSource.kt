/*
 * Declares the settings store as paired calls: each getter returns a Flow of the stored value and
 * each matching suspend setter writes a new one. The getters are not suspend functions, so a
 * caller can collect the Flow while the setters run inside a coroutine.
 */
package ru.jalnera.atmosphere.data.local.preferences

import java.util.UUID

import kotlinx.coroutines.flow.Flow

interface PreferencesDataSource {



    fun getViewMode(): Flow<String>
    suspend fun setViewMode(viewMode: String)

    fun getSortHymns(): Flow<String>
    suspend fun setSortHymns(sortOrder: String)

    fun getHymnsTextSize(): Flow<Float>
    suspend fun setHymnsTextSize(textSize: Float)

    fun getDefaultSongbook(): Flow<String>
    /**
     * The setter takes a UUID, but getDefaultSongbook emits a String, so readers must parse the id
     * themselves.
     */
    suspend fun setDefaultSongbook(songbookId: UUID)

    fun isGlobalSearchEnabled(): Flow<Boolean>
    suspend fun setGlobalSearchEnabled(enabled: Boolean)

    fun isExactSearchEnabled(): Flow<Boolean>
    suspend fun setExactSearchEnabled(enabled: Boolean)

    fun isDarkModeEnabled(): Flow<Boolean>
    suspend fun setDarkModeEnabled(enabled: Boolean)

    fun isPermissionsGranted(): Flow<Boolean>
    suspend fun setPermissionsGranted(granted: Boolean)

}
