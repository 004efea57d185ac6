/*
 * Sealed load state, so a when over Loading, Success with LanguageAndSongbooks, and Error is
 * exhaustive.
 */
package ru.jalnera.atmosphere.ui.screens.state

import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks

sealed class LanguageUiState
{
    object Loading : LanguageUiState()
    data class Success(val languages: List<LanguageAndSongbooks>) : LanguageUiState()
    data class Error(val message: String) : LanguageUiState()
}
