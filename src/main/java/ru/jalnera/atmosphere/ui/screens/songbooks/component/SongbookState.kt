/*
 * Defines the three download states a songbook can be in. Each state bundles the icon, the
 * accessibility text and the localized action label for the button that acts on that state.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks.component

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.SystemUpdateAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import ru.jalnera.atmosphere.R

enum class SongbookState(
    val icon: ImageVector,
    val contentDescription: String,
    @StringRes val actionStringRes: Int,
) {
    NOT_DOWNLOADED(
        icon = Icons.Outlined.CloudDownload,
        contentDescription = "Download",
        actionStringRes = R.string.download
    ),
    DOWNLOADED(
        icon = Icons.Default.Delete,
        contentDescription = "Delete",
        actionStringRes = R.string.delete
    ),
    UPDATE_AVAILABLE(
        icon = Icons.Outlined.SystemUpdateAlt,
        contentDescription = "Update available",
        actionStringRes = R.string.update
    );

    /**
     * getColor is composable because it reads MaterialTheme, which is only available during
     * composition. The when has no else branch, so any new constant will not compile until it is
     * given a colour here.
     */
    @Composable
    fun getColor(): Color = when (this) {
        NOT_DOWNLOADED -> MaterialTheme.colorScheme.primary
        DOWNLOADED -> MaterialTheme.colorScheme.error
        UPDATE_AVAILABLE -> MaterialTheme.colorScheme.tertiary
    }
}
