/*
 * Declares the app's persisted settings as pairs: a Flow getter that observes each value and a
 * suspend setter that changes it.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    /**
     * Emits the stored default songbook's id, or a fresh random id while none is set.
     */
    fun getDefaultSongbook(): Flow<String?>
    /**
     * Takes a UUID, although getDefaultSongbook emits a nullable String, so readers must parse the
     * id back.
     */
    suspend fun setDefaultSongbook(songbookId: UUID)
    fun getViewMode(): Flow<String>
    suspend fun setViewMode(viewMode: String)
    fun getSortHymns(): Flow<String>
    suspend fun setSortHymns(sortOrder: String)
    /**
     * Text size is a Float, and no range is declared at this level.
     */
    fun getHymnsTextSize(): Flow<Float>
    suspend fun setHymnsTextSize(textSize: Float)
    fun isGlobalSearchEnabled(): Flow<Boolean>
    suspend fun setGlobalSearchEnabled(enabled: Boolean)
    
    fun isExactSearchEnabled(): Flow<Boolean>
    suspend fun setExactSearchEnabled(enabled: Boolean)
    
    fun isDarkModeEnabled(): Flow<Boolean>
    suspend fun setDarkModeEnabled(enabled: Boolean)
    
    fun isPermissionsGranted(): Flow<Boolean>
    suspend fun setPermissionsGranted(granted: Boolean)
}
