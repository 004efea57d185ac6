/*
 * Holds composable lambdas as fields so one instance of each is reused; the only one that draws
 * anything shows the back arrow icon.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    @JvmField
    val lambda410100136: @Composable () -> Unit = {

    }
    /**
     * The null content description marks the icon as decorative, so accessibility services give it
     * no label.
     */
    @JvmField
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }
    @JvmField
    val lambda1920254884: @Composable () -> Unit = {

    }
}
