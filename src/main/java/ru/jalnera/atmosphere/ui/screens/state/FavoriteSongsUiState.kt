/*
 * Holds a screen's load state: loading, a loaded list of HymnSongBook items, or an error message.
 */
package ru.jalnera.atmosphere.ui.screens.state

import ru.jalnera.atmosphere.data.dto.HymnSongBook

sealed class FavoriteSongsUiState
{
    object Loading : FavoriteSongsUiState()
    data class Success(val songsWithSongbooks: List<HymnSongBook>) : FavoriteSongsUiState()
    data class Error(val message: String) : FavoriteSongsUiState()
}
