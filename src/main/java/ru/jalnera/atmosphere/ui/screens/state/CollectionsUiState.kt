/*
 * Three load states; out T lets the Nothing-typed Loading stand for any CollectionsUiState<T>.
 */
package ru.jalnera.atmosphere.ui.screens.state

sealed class CollectionsUiState<out T>
{
    object Loading : CollectionsUiState<Nothing>()
    data class Success<T>(val collections: T) : CollectionsUiState<T>()
    data class Error<T>(val message: String) : CollectionsUiState<T>()
}
