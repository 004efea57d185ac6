package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSource

/**
 * Every member forwards straight to PreferencesDataSource, with no caching or validation, so
 * defaults and storage keys live there.
 */
class PreferencesRepositoryImpl @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource
) : PreferencesRepository {

    /**
     * A getter, so each read returns the data source's Flow again instead of one stored instance.
     */
    override val defaultSongbook: Flow<String?>
        get() = preferencesDataSource.getDefaultSongbook()

    /**
     * Null is passed through unchanged, so clearing the default is handled by the data source.
     */
    override suspend fun setDefaultSongbook(songbookId: UUID?) {
        preferencesDataSource.setDefaultSongbook(songbookId)
    }

    override val viewMode: Flow<String>
        get() = preferencesDataSource.getViewMode()

    override suspend fun setViewMode(viewMode: String) {
        preferencesDataSource.setViewMode(viewMode)
    }

    override val sortHymns: Flow<String>
        get() = preferencesDataSource.getSortHymns()

    override suspend fun setSortHymns(sortOrder: String) {
        preferencesDataSource.setSortHymns(sortOrder)
    }

    override val hymnsTextSize: Flow<Float>
        get() = preferencesDataSource.getHymnsTextSize()

    /**
     * The size is stored as given; any range limit has to be enforced by the caller or the data
     * source.
     */
    override suspend fun setHymnsTextSize(textSize: Float) {
        preferencesDataSource.setHymnsTextSize(textSize)
    }

    override val isGlobalSearchEnabled: Flow<Boolean>
        get() = preferencesDataSource.isGlobalSearchEnabled()

    override suspend fun setGlobalSearchEnabled(enabled: Boolean) {
        preferencesDataSource.setGlobalSearchEnabled(enabled)
    }

    override val isExactSearchEnabled: Flow<Boolean>
        get() = preferencesDataSource.isExactSearchEnabled()

    override suspend fun setExactSearchEnabled(enabled: Boolean) {
        preferencesDataSource.setExactSearchEnabled(enabled)
    }

    override val isDarkModeEnabled: Flow<Boolean>
        get() = preferencesDataSource.isDarkModeEnabled()

    override suspend fun setDarkModeEnabled(enabled: Boolean) {
        preferencesDataSource.setDarkModeEnabled(enabled)
    }

    override val isPermissionsGranted: Flow<Boolean>
        get() = preferencesDataSource.isPermissionsGranted()

    override suspend fun setPermissionsGranted(granted: Boolean) {
        preferencesDataSource.setPermissionsGranted(granted)
    }
}
