/*
 * Holds the radio destination's content as a lambda stored once in an object, so every reference
 * gets the same instance; the lambda ignores its back stack entry.
 */
package ru.jalnera.atmosphere.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.jalnera.atmosphere.ui.screens.radio.RadioScreen

internal object ComposableSingletonsAppNavHostKt {
    // Destination content that shows the radio screen
    val radioScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RadioScreen()
    }
}
