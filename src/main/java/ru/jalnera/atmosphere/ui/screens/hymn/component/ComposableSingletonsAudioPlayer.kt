package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Kept as a top-level value so the same lambda instance is reused on each recomposition instead of
 * being rebuilt.
 */
internal val previousIcon: @Composable() () -> Unit = { Icon(imageVector = Icons.Filled.SkipPrevious, contentDescription = "Previous") }

internal val nextIcon: @Composable() () -> Unit = { Icon(imageVector = Icons.Filled.SkipNext, contentDescription = "Next") }
