/*
 * Stores and reads the app's user settings in a Preferences DataStore. Each setting has a getter
 * and a setter. The getter maps `dataStore.data` into a Flow and substitutes a default while the
 * key is absent. The setter writes through `edit`. Both share the one injected DataStore, so a
 * completed set makes every collected getter flow for that key emit the new value.
 */
package ru.jalnera.atmosphere.data.local.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.DARK_MODE_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.DEFAULT_SONGBOOK_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.EXACT_SEARCH_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.GLOBAL_SEARCH_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.HYMNS_TEXT_SIZE_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.PERMISSIONS_GRANTED
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.SORT_HYMNS_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.VIEW_MODE_KEY

class PreferencesDataSourceImpl(
    private val dataStore : DataStore<Preferences>
) : PreferencesDataSource{

    /**
     * The fallback id is not written back. Until `setDefaultSongbook` stores one, each emission of
     * `data` produces a different random id.
     */
    override fun getDefaultSongbook(): Flow<String> =
        dataStore.data.map { preferences ->
            // No stored songbook yet: fall back to a fresh random id
            preferences[DEFAULT_SONGBOOK_KEY] ?: UUID.randomUUID().toString()
        }

    /**
     * The key holds a String, so the UUID is stored in its text form and read back as that string
     * by `getDefaultSongbook`. `edit` suspends until the change is persisted.
     */
    override suspend fun setDefaultSongbook(songbookId: UUID) {
        dataStore.edit { preferences ->
            preferences[DEFAULT_SONGBOOK_KEY] = songbookId.toString()
        }
    }

    /**
     * Returns "list" only while nothing is stored. Any stored string comes back unchanged.
     */
    override fun getViewMode(): Flow<String> =
        dataStore.data.map { preferences ->
            preferences[VIEW_MODE_KEY] ?: "list"
        }

    /**
     * The value is stored without checking it against the values readers expect, such as "list".
     */
    override suspend fun setViewMode(viewMode: String) {
        dataStore.edit { preferences ->
            preferences[VIEW_MODE_KEY] = viewMode
        }
    }

    /**
     * Defaults to "asc" when unset. The setter below writes whatever order string it receives.
     */
    override fun getSortHymns(): Flow<String> =
        dataStore.data.map { preferences ->
            preferences[SORT_HYMNS_KEY] ?: "asc"
        }

    override suspend fun setSortHymns(sortOrder: String) {
        dataStore.edit { preferences ->
            preferences[SORT_HYMNS_KEY] = sortOrder
        }
    }

    /**
     * An unset size reads as 16f.
     */
    override fun getHymnsTextSize(): Flow<Float> =
        dataStore.data.map { preferences ->
            preferences[HYMNS_TEXT_SIZE_KEY] ?: 16f
        }

    /**
     * Zero or negative sizes are stored as given.
     */
    override suspend fun setHymnsTextSize(textSize: Float) {
        dataStore.edit { preferences ->
            preferences[HYMNS_TEXT_SIZE_KEY] = textSize
        }
    }

    /**
     * Absent means disabled. The same false default applies to the exact search, dark mode and
     * permissions flags below.
     */
    override fun isGlobalSearchEnabled(): Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[GLOBAL_SEARCH_KEY] ?: false
        }

    override suspend fun setGlobalSearchEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[GLOBAL_SEARCH_KEY] = enabled
        }
    }

    override fun isExactSearchEnabled(): Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[EXACT_SEARCH_KEY] ?: false
        }

    override suspend fun setExactSearchEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[EXACT_SEARCH_KEY] = enabled
        }
    }

    override fun isDarkModeEnabled(): Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[DARK_MODE_KEY] ?: false
        }

    override suspend fun setDarkModeEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[DARK_MODE_KEY] = enabled
        }
    }

    override fun isPermissionsGranted(): Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[PERMISSIONS_GRANTED] ?: false
        }

    /**
     * Only records the flag passed in. It does not query the system's actual permission state.
     */
    override suspend fun setPermissionsGranted(granted: Boolean) {
        dataStore.edit { preferences ->
            preferences[PERMISSIONS_GRANTED] = granted
        }
    }
}
