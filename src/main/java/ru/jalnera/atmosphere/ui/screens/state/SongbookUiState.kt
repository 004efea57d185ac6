/*
 * Songbook list load state; data-class Success and Error compare equal when their contents match.
 */
package ru.jalnera.atmosphere.ui.screens.state

import ru.jalnera.atmosphere.data.dto.Songbook

sealed class SongbookUiState
{
    object Loading : SongbookUiState()
    data class Success(val songbooks: List<Songbook>) : SongbookUiState()
    data class Error(val message: String) : SongbookUiState()
}
