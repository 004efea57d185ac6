package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.runtime.DisposableEffectResult

/**
 * Dispose result that needs no cleanup.
 */
private class HymnDetailsScreenDisposable : DisposableEffectResult {
    /**
     * Nothing is held, so disposal has nothing to release.
     */
    override fun dispose() = Unit
}
