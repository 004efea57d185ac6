/*
 * Exposes and stores the loop-playback flag under LOOP_MODE in a Preferences DataStore.
 */
package ru.jalnera.atmosphere.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.LOOP_MODE

/**
 * Keeps the loop mode in the app's DataStore; it is off until set.
 */
class SettingsRepositoryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : SettingsRepository {

    /**
     * Emits again on any DataStore change, not only a change to LOOP_MODE; a missing key reads as
     * false.
     */
    override fun isLoopingFlow(): Flow<Boolean> =
        dataStore.data.map { preferences -> preferences[LOOP_MODE] ?: false }

    /**
     * edit writes atomically and suspends until the new value is persisted.
     */
    override suspend fun setLooping(looping: Boolean) {
        dataStore.edit { preferences -> preferences[LOOP_MODE] = looping }
    }
}
