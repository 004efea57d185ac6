package ru.jalnera.atmosphere.data.local.preferences

import java.util.UUID

import kotlinx.coroutines.flow.Flow

/**
 * Reactive settings store: each value is exposed as a Flow that emits on change, paired with a
 * suspending setter that persists it.
 */
interface PreferencesDataSource {



    val viewMode: Flow<String>
    suspend fun setViewMode(viewMode: String)

    val sortHymns: Flow<String>
    suspend fun setSortHymns(sortOrder: String)

    val hymnsTextSize: Flow<Float>
    suspend fun setHymnsTextSize(textSize: Float)

    val defaultSongbook: Flow<String>
    /**
     * Takes a UUID but the matching flow emits a String, so readers must parse the stored id back
     * themselves.
     */
    suspend fun setDefaultSongbook(songbookId: UUID)

    val isGlobalSearchEnabled: Flow<Boolean>
    suspend fun setGlobalSearchEnabled(enabled: Boolean)

    val isExactSearchEnabled: Flow<Boolean>
    suspend fun setExactSearchEnabled(enabled: Boolean)

    val isDarkModeEnabled: Flow<Boolean>
    suspend fun setDarkModeEnabled(enabled: Boolean)

    val isPermissionsGranted: Flow<Boolean>
    suspend fun setPermissionsGranted(granted: Boolean)

}
