/*
 * Shows a list of songbooks that can be collapsed, with one clickable row per songbook holding its
 * title and a status icon, and passes actions back to the caller through two callbacks. Tapping a
 * row calls onSongBookClicked straight away. Tapping the icon only records that songbook and opens
 * a confirmation dialog, and onSongBookIconClicked runs only after the user confirms. Two
 * remembered state values link the icon tap to the dialog drawn below the list. While a songbook's
 * id is a key in the progress map, its icon is replaced by a spinner and its button is disabled.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.common.utils.formatSize
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.ui.components.ConfirmationDialog
import ru.jalnera.atmosphere.ui.components.FixedFontText
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel

@Composable
fun SongbookRow(
    expanded: Boolean = true,
    songbooks: List<Songbook>,
    isSongbookDownloaded: Map<String, SongbookViewModel.DownloadProgress>,
    onSongBookClicked: (Songbook) -> Unit,
    onSongBookIconClicked: (Songbook) -> Unit
) {
    // Set to true together with selectedSongbook by an icon tap, and set back to false by either
    // dialog callback, which hides the dialog.
    var showConfirmation by remember { mutableStateOf(false) }
    // Holds the last songbook whose icon was tapped; it stays set after the dialog closes, so only
    // showConfirmation decides whether the dialog is drawn.
    var selectedSongbook by remember { mutableStateOf<Songbook?>(null) }

    // Remembered without keys, so the same transition objects are reused on every recomposition;
    // the fade and the vertical expand run side by side for 300 ms each.
    val enterTransition = remember {
        fadeIn(
            animationSpec = tween(
                durationMillis = 300, easing = FastOutLinearInEasing
            )
        ) + expandVertically(animationSpec = tween(300))
    }
    val exitTransition = remember {
        fadeOut(
            animationSpec = tween(
                durationMillis = 300, easing = LinearOutSlowInEasing
            )
        ) + shrinkVertically(animationSpec = tween(300))
    }
    // Only the rows are animated; the dialog is outside this block and can still show while the
    // list is collapsed.
    AnimatedVisibility(
        visible = expanded, enter = enterTransition, exit = exitTransition
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            songbooks.forEach { songbook ->
                // An entry in the progress map means a download is running for this songbook
                val isDownloaded =
                    isSongbookDownloaded.containsKey(songbook.id)

                // The checks run in order, so a songbook with both hasBeenUpdated and isDownloaded
                // set shows as UPDATE_AVAILABLE.
                val songbookState = when {
                    songbook.hasBeenUpdated -> SongbookState.UPDATE_AVAILABLE
                    songbook.isDownloaded -> SongbookState.DOWNLOADED
                    else -> SongbookState.NOT_DOWNLOADED
                }

                // Keyed on the callback and the songbook, so each row keeps the same lambda until
                // one of them changes.
                val onItemClick = remember(onSongBookClicked, songbook) { { onSongBookClicked(songbook) } }

                Row(
                    modifier = Modifier
                        .clickable(onClick = onItemClick)
                        .padding(horizontal = 26.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The title gets the 6f weight and fills the row width left over after the
                    // icon button.
                    FixedFontText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                            .weight(6f),
                        text = songbook.title,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Keyed only on songbook, because the lambda writes to state holders that stay
                    // the same object across recompositions.
                    val onIconClick = remember(songbook) {
                        {
                            selectedSongbook = songbook
                            showConfirmation = true
                        }
                    }
                    // While a download runs the button is disabled, so no new confirmation can be
                    // opened for that songbook.
                    IconButton(
                        onClick = onIconClick, enabled = !isDownloaded
                    ) {
                        if (isDownloaded) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(20.dp)
                                    .weight(1f)
                            )
                        } else {
                            Icon(
                                modifier = Modifier
                                    .size(20.dp)
                                    .weight(1f),
                                imageVector = songbookState.icon,
                                contentDescription = songbookState.contentDescription,
                                tint = songbookState.getColor()
                            )
                        }
                    }
                }
                // A divider follows every row, including the last one.
                HorizontalDivider(thickness = 0.3.dp)

            }
        }
    }

    // The state is worked out again from the songbook captured at tap time, with the same order of
    // checks as the rows, and picks the action wording shown in the dialog.
    if (showConfirmation && selectedSongbook != null) {
        val songbook = selectedSongbook!!
        val songbookState = when {
            songbook.hasBeenUpdated -> SongbookState.UPDATE_AVAILABLE
            songbook.isDownloaded -> SongbookState.DOWNLOADED
            else -> SongbookState.NOT_DOWNLOADED
        }
        val actionString = stringResource(songbookState.actionStringRes)
        // For example, a title "Hymns" gives "Hymns (" followed by formatSize's text for fileSize
        // and ")", which fills the second slot of the are_you_sure_you_want string.
        val bookInfo = "${songbook.title} (${formatSize(songbook.fileSize)})"

        val confirmationText = stringResource(
            R.string.are_you_sure_you_want,
            actionString,
            bookInfo
        )

        // Calls the caller's action first and then hides the dialog, both in the same confirm
        // handler.
        val onConfirm = remember(onSongBookIconClicked, songbook) {
            {
                onSongBookIconClicked(songbook)
                showConfirmation = false
            }
        }

        // Dismissing only hides the dialog; selectedSongbook keeps its value.
        val onDismiss = remember { { showConfirmation = false } }

        ConfirmationDialog(
            confirmationText = confirmationText, onConfirm = onConfirm, onDismiss = onDismiss
        )
    }
}
