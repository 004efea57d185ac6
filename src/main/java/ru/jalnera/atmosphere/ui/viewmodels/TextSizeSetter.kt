/*
 * Writes the given size as is into the view model's shared text size state.
 */
package ru.jalnera.atmosphere.ui.viewmodels

class TextSizeSetter(private val model: SharedHymnsViewModel) {
    suspend fun setTextSize(size: Float) {
        model._textSize.value = size
    }
}
