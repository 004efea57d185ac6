/*
 * Holds one shared composable lambda that draws the close icon for leaving selection mode, reused
 * by every caller.
 */
package ru.jalnera.atmosphere.ui.screens.collection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCollectionScreenKt {
  /**
   * Icons.Default is the Filled set; screen readers announce the French description text.
   */
  internal val closeSelectionIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Quitter la sélection"
    )
  }
}
