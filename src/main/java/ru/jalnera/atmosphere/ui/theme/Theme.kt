/*
 * Wraps content in MaterialTheme using Material 3's default dark or light colour scheme, chosen by
 * darkTheme. Typography and shapes stay at the library defaults.
 */
package ru.jalnera.atmosphere.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's Material 3 theme; it follows the system's dark mode.
 */
@Composable
fun AtmosphereTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
        content = content
    )
}
