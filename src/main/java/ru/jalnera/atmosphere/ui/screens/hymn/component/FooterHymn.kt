/*
 * Builds the bottom toolbar for a hymn screen from up to six optional icon actions. FooterHymn
 * adds an icon, a string resource and a click callback to a list for each enabled flag, in a fixed
 * order. It then lays the list out in a full-width row under a thin divider. FooterIconButton
 * draws each entry as an IconButton. The player entry's icon follows isPlaying, so callers toggle
 * it by recomposing with a new value.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Addchart
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R

/**
 * By default the share, resize text, translate and add-to-collection buttons show, while player
 * and more stay hidden. Every callback defaults to a no-op, so a shown button does nothing unless
 * its handler is passed.
 */
@Composable
fun FooterHymn(
    modifier: Modifier = Modifier,
    showShareButton: Boolean = true,
    showResizeTextButton: Boolean = true,
    showTranslateButton: Boolean = true,
    showPlayerButton: Boolean = false,
    showAddToCollectionButton: Boolean = true,
    showMoreButton: Boolean = false,
    onShareClicked: () -> Unit = {},
    onResizeTextClicked: () -> Unit = {},
    onTranslateClicked: () -> Unit = {},
    onShowPlayerClicked: () -> Unit = {},
    onAddToCollectionClicked: () -> Unit = {},
    onMoreClicked: () -> Unit = {},
    isPlaying: Boolean = false
) {
    // The list is rebuilt on each recomposition, so the shown buttons always match the current
    // flags. Its order is the left-to-right order on screen.
    val buttonList = mutableListOf<Triple<ImageVector, Int, () -> Unit>>()

    if (showShareButton) {
        buttonList.add(
            Triple(
                Icons.Default.Share,
                R.string.share,
                onShareClicked
            )
        )
    }
    if (showResizeTextButton) {
        buttonList.add(
            Triple(
                Icons.Default.TextFields,
                R.string.resize_text,
                onResizeTextClicked
            )
        )
    }
    if (showTranslateButton) {
        buttonList.add(
            Triple(
                Icons.Default.Translate,
                R.string.translate,
                onTranslateClicked
            )
        )
    }
    // Only the icon changes with isPlaying. The description stays the play string in both states,
    // and the same callback handles both.
    if (showPlayerButton) {
        buttonList.add(
            Triple(
                if (isPlaying) Icons.Default.Pause else Icons.Default.MusicNote,
                R.string.play,
                onShowPlayerClicked
            )
        )
    }
    if (showAddToCollectionButton) {
        buttonList.add(
            Triple(
                Icons.Default.Addchart,
                R.string.add_to_collection,
                onAddToCollectionClicked
            )
        )
    }
    if (showMoreButton) {
        buttonList.add(
            Triple(
                Icons.Default.MoreHoriz,
                R.string.more,
                onMoreClicked
            )
        )
    }

    // The 10dp vertical padding sits on the Column, so it surrounds both the divider and the row.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(thickness = 0.5.dp)
        // SpaceBetween pushes the first and last buttons to the row edges; a single button sits at
        // the start. With no flags set, the row is empty but the divider and padding still draw.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each description resource is resolved during composition, so it follows the current
            // configuration's locale.
            buttonList.forEach { (icon, descriptionRes, onClick) ->
                FooterIconButton(
                    onClick = onClick,
                    icon = icon,
                    contentDescription = stringResource(descriptionRes)
                )
            }
        }
    }
}

/**
 * contentDescription is the label accessibility services read for the icon.
 */
@Composable
fun FooterIconButton(onClick: () -> Unit, icon: ImageVector, contentDescription: String) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription
        )
    }
}
