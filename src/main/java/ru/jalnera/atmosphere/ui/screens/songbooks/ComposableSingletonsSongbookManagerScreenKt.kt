/*
 * Supplies the songbook manager screen's fixed pieces of UI as composable lambdas: a title label,
 * a back arrow, and cancel and sync icons. Each lambda is stored in a field of a singleton object,
 * so every caller shares one instance.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CloudSync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.jalnera.atmosphere.R

object ComposableSingletonsSongbookManagerScreenKt {
  @JvmField
  public val titleText: @Composable () -> Unit = {
    Text(stringResource(R.string.songbook_manager), style = MaterialTheme.typography.titleMedium)
  }

  /**
   * The auto-mirrored arrow flips in right-to-left layouts. The description "Back" is a fixed
   * literal, not a string resource.
   */
  @JvmField
  public val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back")
  }

  /**
   * The tint is read from MaterialTheme when the lambda composes, so it follows the current theme.
   */
  @JvmField
  public val cancelIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Cancel, contentDescription = "", tint =
         MaterialTheme.colorScheme.secondary)
  }

  /**
   * Uses the same secondary tint and empty description as the cancel icon.
   */
  @JvmField
  public val syncIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.CloudSync, contentDescription = "", tint =
         MaterialTheme.colorScheme.secondary)
  }
}
