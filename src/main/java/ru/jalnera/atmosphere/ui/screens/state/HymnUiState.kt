/*
 * Loading is a singleton; Success carries the Hymn list, Error a message.
 */
package ru.jalnera.atmosphere.ui.screens.state

import ru.jalnera.atmosphere.data.dto.Hymn

sealed class HymnUiState
{
    object Loading : HymnUiState()
    data class Success(val hymns: List<Hymn>) : HymnUiState()
    data class Error(val message: String) : HymnUiState()
}
