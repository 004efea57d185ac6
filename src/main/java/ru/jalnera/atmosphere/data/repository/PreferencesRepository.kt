package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import kotlinx.coroutines.flow.Flow

/**
 * Each setting is read as a Flow that emits on change, with a suspend setter to write it.
 */
interface PreferencesRepository {
    /**
     * Emits null when no default songbook is set; passing null to setDefaultSongbook stores that
     * state.
     */
    val defaultSongbook: Flow<String?>
    suspend fun setDefaultSongbook(songbookId: UUID?)
    val viewMode: Flow<String>
    suspend fun setViewMode(viewMode: String)
    val sortHymns: Flow<String>
    suspend fun setSortHymns(sortOrder: String)
    val hymnsTextSize: Flow<Float>
    suspend fun setHymnsTextSize(textSize: Float)
    val isGlobalSearchEnabled: Flow<Boolean>
    suspend fun setGlobalSearchEnabled(enabled: Boolean)
    
    val isExactSearchEnabled: Flow<Boolean>
    suspend fun setExactSearchEnabled(enabled: Boolean)
    
    val isDarkModeEnabled: Flow<Boolean>
    suspend fun setDarkModeEnabled(enabled: Boolean)
    
    val isPermissionsGranted: Flow<Boolean>
    suspend fun setPermissionsGranted(granted: Boolean)
}
