/*
 * Shows a mini player bar driven by the player view model. It collects the current track, the
 * playing flag and the screen code, and draws nothing while the track is null. The view model
 * comes from the first of the three view model arguments that is given; failing that, Hilt
 * supplies it. Tapping the bar hands the hymn and the screen code to the open callback. Its four
 * names default along a chain, so a caller may set any one of them. The play button pauses or
 * resumes through the same view model.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.service.player.PlayerViewModel

/**
 * The player's current track with play/pause; tapping it opens the hymn with the screen key it
 * was played from. Nothing shows while no track is set. The screens name the view model and the
 * open callback in several ways; each name is taken.
 */
@Composable
fun StateFullMiniPlayer(
    modifier: Modifier = Modifier,
    playerViewModel: PlayerViewModel? = null,
    model: PlayerViewModel? = playerViewModel,
    viewModel: PlayerViewModel = model ?: hiltViewModel(),
    onExpandClick: (Hymn, String) -> Unit = { _, _ -> },
    onExpandPlayer: (Hymn, String) -> Unit = onExpandClick,
    onCardClick: (Hymn, String) -> Unit = onExpandPlayer,
    onHymnClick: (Hymn, String) -> Unit = onCardClick
) {
    // All three states are collected on each composition, so the bar redraws when the track, the
    // playing flag or the screen code changes.
    val track by viewModel.currentTrack.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val screenCode by viewModel.screenCode.collectAsState()
    // The states are collected before this early return, so their collectors stay in place. With
    // no track nothing is emitted, and the bar takes no space.
    val hymn = track ?: return

    // The bar fills the width and is lifted by a 3 dp tonal elevation.
    Surface(tonalElevation = 3.dp, modifier = modifier.fillMaxWidth()) {
        // The whole row is clickable and passes the screen code collected at the last composition.
        Row(
            modifier = Modifier
                .clickable { onHymnClick(hymn, screenCode) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.MusicNote, contentDescription = null)
            // Number and title are joined with a full stop and a space, and a missing number
            // leaves only the title. For example, number 12 and title Amen give "12. Amen".
            Text(
                text = listOfNotNull(hymn.number, hymn.title).joinToString(". "),
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The button acts on the last collected playing flag: while playing it pauses,
            // otherwise it resumes. The icon follows the same flag, while the description stays
            // the play string.
            IconButton(onClick = { if (isPlaying) viewModel.pause() else viewModel.resume() }) {
                Icon(
                    if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = stringResource(R.string.play)
                )
            }
        }
    }
}
