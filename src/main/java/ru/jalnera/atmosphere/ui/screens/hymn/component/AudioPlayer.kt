/*
 * Draws the hymn page's audio controls and formats times for them. The caller owns all playback
 * state. It passes in the played fraction, the formatted position and duration strings, and the
 * playing and loop flags. It receives each button press and seek through callbacks. While the seek
 * bar is dragged, each value is turned into milliseconds with totalDuration and sent to
 * onSliderChange, and onExoPlayerChange follows once the drag ends.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOn
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * Milliseconds as minutes and seconds, e.g. 83 000 as "1:23".
 */
fun formatMs(ms: Long): String {
    // Negative times count as zero, and the part below a second is dropped; 83 999 ms gives 83 s,
    // shown as 1:23. Minutes are not wrapped into hours, so 3 723 000 ms gives 62:03.
    val seconds = ms.coerceAtLeast(0) / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * The player of the hymn page: a seek bar ([volume] is the played fraction of [totalDuration]),
 * the played and total times, and previous, play/pause, next and loop buttons. [onExoPlayerChange]
 * is told when the bar is let go.
 */
@Composable
fun AudioPlayer(
    volume: Float,
    position: String,
    duration: String,
    isPlaying: Boolean,
    isLoop: Boolean,
    pausePlayClick: () -> Unit,
    previousClick: () -> Unit,
    nextClick: () -> Unit,
    onLoopClick: () -> Unit,
    onExoPlayerChange: () -> Unit,
    onSliderChange: (Long) -> Unit,
    totalDuration: Long,
    hymn: Hymn
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(hymn.title, style = MaterialTheme.typography.titleSmall)
        // The fraction is clamped to 0..1, the slider's default range. A drag to 0.5 on a 200 000
        // ms track sends 100 000 to onSliderChange.
        Slider(
            value = volume.coerceIn(0f, 1f),
            onValueChange = { onSliderChange((it * totalDuration).toLong()) },
            onValueChangeFinished = onExoPlayerChange
        )
        // Position and duration are shown exactly as given, at opposite ends of the row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(position, style = MaterialTheme.typography.labelSmall)
            Text(duration, style = MaterialTheme.typography.labelSmall)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The previous and next buttons take the shared icon values declared below as their
            // content.
            IconButton(onClick = previousClick, content = previousIcon)
            IconButton(onClick = pausePlayClick) {
                Icon(
                    if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = stringResource(R.string.play)
                )
            }
            IconButton(onClick = nextClick, content = nextIcon)
            IconButton(onClick = onLoopClick) {
                // The loop icon switches to its on form while isLoop is true.
                Icon(if (isLoop) Icons.Filled.RepeatOn else Icons.Filled.Repeat, contentDescription = "Loop")
            }
        }
    }
}

/**
 * Kept as values so the previous and next buttons can take them directly as their content.
 */
internal val previousIcon: @Composable() () -> Unit = { Icon(imageVector = Icons.Filled.SkipPrevious, contentDescription = "Previous") }

internal val nextIcon: @Composable() () -> Unit = { Icon(imageVector = Icons.Filled.SkipNext, contentDescription = "Next") }
