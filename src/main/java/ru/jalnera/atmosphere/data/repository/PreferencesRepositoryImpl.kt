/*
 * Implements the preferences contract by passing every getter and setter straight to
 * PreferencesDataSource, with no caching, conversion, validation or error handling. Default
 * values, the storage format and when each Flow emits are all decided by the data source. Getters
 * are plain functions that return Flows, and setters suspend until the data source's write call
 * returns.
 */
package ru.jalnera.atmosphere.data.repository

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSource

class PreferencesRepositoryImpl @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource
) : PreferencesRepository {

    /**
     * Each call returns the data source's Flow again instead of one stored instance.
     */
    override fun getDefaultSongbook(): Flow<String?> = preferencesDataSource.getDefaultSongbook()

    override suspend fun setDefaultSongbook(songbookId: UUID) {
        // The UUID is passed through unchanged, so turning it into the String that the getter
        // emits happens in the data source.
        preferencesDataSource.setDefaultSongbook(songbookId)
    }

    override fun getViewMode(): Flow<String> = preferencesDataSource.getViewMode()

    override suspend fun setViewMode(viewMode: String) {
        // Any string is accepted; the allowed view modes are not checked here.
        preferencesDataSource.setViewMode(viewMode)
    }

    override fun getSortHymns(): Flow<String> = preferencesDataSource.getSortHymns()

    override suspend fun setSortHymns(sortOrder: String) {
        // The sort order is stored as a raw string, with no check against known orders.
        preferencesDataSource.setSortHymns(sortOrder)
    }

    override fun getHymnsTextSize(): Flow<Float> = preferencesDataSource.getHymnsTextSize()

    override suspend fun setHymnsTextSize(textSize: Float) {
        // No bounds are applied here, so zero or negative sizes reach the data source as given.
        preferencesDataSource.setHymnsTextSize(textSize)
    }

    override fun isGlobalSearchEnabled(): Flow<Boolean> = preferencesDataSource.isGlobalSearchEnabled()

    override suspend fun setGlobalSearchEnabled(enabled: Boolean) {
        preferencesDataSource.setGlobalSearchEnabled(enabled)
    }

    override fun isExactSearchEnabled(): Flow<Boolean> = preferencesDataSource.isExactSearchEnabled()

    override suspend fun setExactSearchEnabled(enabled: Boolean) {
        preferencesDataSource.setExactSearchEnabled(enabled)
    }

    override fun isDarkModeEnabled(): Flow<Boolean> = preferencesDataSource.isDarkModeEnabled()

    override suspend fun setDarkModeEnabled(enabled: Boolean) {
        preferencesDataSource.setDarkModeEnabled(enabled)
    }

    override fun isPermissionsGranted(): Flow<Boolean> = preferencesDataSource.isPermissionsGranted()

    override suspend fun setPermissionsGranted(granted: Boolean) {
        // Records the flag exactly as the caller reports it; nothing here asks the system whether
        // permissions are actually granted.
        preferencesDataSource.setPermissionsGranted(granted)
    }
}
