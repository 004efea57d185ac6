/*
 * Defines the typed DataStore Preferences keys that identify each stored setting. Each string
 * passed to a key builder is the name saved on disk. Renaming one leaves the values saved under
 * the old name unreachable. Each key's type must also match the value written and read through it.
 */
package ru.jalnera.atmosphere.data.local.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A single shared object, so every reader and writer uses the same key instances.
 */
object PreferencesKeys {
    val DEFAULT_SONGBOOK_KEY = stringPreferencesKey("default_songbook_key")
    val VIEW_MODE_KEY = stringPreferencesKey("view_mode_key")
    val SORT_HYMNS_KEY = stringPreferencesKey("sort_hymns_key")
    /**
     * A Float key, matching the Float text size that PreferencesDataSource reads and writes.
     */
    val HYMNS_TEXT_SIZE_KEY = floatPreferencesKey("hymns_text_size_key")
    val GLOBAL_SEARCH_KEY = booleanPreferencesKey("global_search_key")
    val EXACT_SEARCH_KEY = booleanPreferencesKey("exact_search_key")
    val DARK_MODE_KEY = booleanPreferencesKey("dark_mode_key")
    val LOOP_MODE = booleanPreferencesKey("loop_mode")
    val PERMISSIONS_GRANTED = booleanPreferencesKey("permissions_granted")
    /** The songbook last downloaded, as Songbook.toJson() writes it, and its language's id. */
    val SONGBOOK_PROFILE = stringPreferencesKey("songbook_profile_key")
    val HYMN_LANGUAGE_KEY = stringPreferencesKey("hymn_language_key")
    /** The downloads in progress, as a JSON list of SongbookViewModel.DownloadProgress. */
    val ACTIVE_DOWNLOADS_KEY = stringPreferencesKey("active_downloads_key")
}
