/*
 * Declares suspending operations for toggling, listing and clearing favourite hymns.
 */
package ru.jalnera.atmosphere.data.repository

import ru.jalnera.atmosphere.data.dto.Hymn

interface FavoriteRepository {
    suspend fun toggleFavorite(hymn: Hymn)
    suspend fun getFavoriteSongs(): List<Hymn>
    suspend fun clearAllFavorites()
}
