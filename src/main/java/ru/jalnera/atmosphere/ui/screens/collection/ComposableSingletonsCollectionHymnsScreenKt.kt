/*
 * Holds one shared composable lambda that draws a back arrow, so every caller reuses the same
 * instance.
 */
package ru.jalnera.atmosphere.ui.screens.collection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCollectionHymnsScreenKt {
  /**
   * The auto-mirrored arrow flips in right-to-left layouts, and accessibility services announce
   * "Back".
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back"
    )
  }
}
