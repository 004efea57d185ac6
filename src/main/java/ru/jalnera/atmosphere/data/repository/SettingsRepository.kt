package ru.jalnera.atmosphere.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Player settings: whether playback loops.
 */
interface SettingsRepository {
    /**
     * Emits the current loop mode, then each change.
     */
    fun isLoopingFlow(): Flow<Boolean>
    /**
     * Persists the mode; isLoopingFlow then emits it.
     */
    suspend fun setLooping(looping: Boolean)
}
