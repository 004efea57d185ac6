/*
 * Draws the header of one language group, then a divider and a caller-supplied content slot, and
 * draws nothing when the group has no songbooks. The caller owns the expanded flag: a tap only
 * reports through onCardArrowClick, and the new value returns as the expanded parameter on the
 * next composition. The header shows the group name, a circled songbook count, a spinner under a
 * download condition while collapsed, and an arrow whose rotation follows expanded.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks.component

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.UUID
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks
import ru.jalnera.atmosphere.ui.components.FixedFontText

/**
 * Both expanded and the slot content are controlled from outside, and isSongbookDownloaded is
 * queried with the first songbook's languageId only.
 */
@Composable
fun ExpandableLanguageRow(
    languageAndSongbooks: LanguageAndSongbooks,
    isSongbookDownloaded: (UUID) -> Boolean,
    onCardArrowClick: () -> Unit,
    expanded: Boolean,
    expandableSongBookRow: @Composable () -> Unit,
) {
    // This is remembered without keys, so the state is built once on first composition. It starts
    // at expanded and targets the opposite value, and later changes of expanded do not reset it.
    val transitionState = remember {
        MutableTransitionState(expanded).apply {
            targetState = !expanded
        }
    }
    val transition = updateTransition(transitionState, label = "transition")
    // Arrow points up when expanded, down when collapsed
    val rotationDegrees by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 300) }, label = "rotationDegreeTransition"
    ) {
        // The angle is read from the expanded parameter, not from the state the lambda receives. A
        // collapsed row asks for 180 degrees and an expanded one for 0.
        if (expanded) 0f else 180f
    }
    // This check also keeps the songbooks[0] lookup below from indexing an empty list.
    if(languageAndSongbooks.songbooks.isNotEmpty()) {
        Column {
            // Toggling is left to the caller, and this only forwards the tap.
            Box(modifier = Modifier.clickable { onCardArrowClick() }) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // A language without id groups the already downloaded songbooks
                    FixedFontText(
                        text = if (languageAndSongbooks.language.id == null) stringResource(R.string.downloaded_songbooks)
                        else languageAndSongbooks.language.name!!,
                        modifier = Modifier,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Row {
                        Row(
                            modifier = Modifier
                                .size(26.dp)
                                .border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colorScheme.secondary,
                                    shape = CircleShape
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows how many songbooks the group holds, for example "3" for three
                            // entries.
                            FixedFontText(
                                text = languageAndSongbooks.songbooks.size.toString(),
                                modifier = Modifier,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // The spinner appears only while the row is collapsed and the callback
                            // returns true for the first songbook's languageId.
                            if (isSongbookDownloaded(languageAndSongbooks.songbooks[0].languageId) && !expanded)
                                CircularProgressIndicator(modifier = Modifier.size(26.dp))
                        }
                        Spacer(modifier = Modifier.width(18.dp))
                        Icon(
                            imageVector = Icons.Outlined.ExpandLess,
                            contentDescription = "Expandable Arrow",
                            modifier = Modifier
                                .rotate(rotationDegrees)
                        )
                    }
                }
            }
            HorizontalDivider(thickness = 0.5.dp)
            // This is invoked whatever expanded is, so hiding the songbook rows when collapsed is
            // up to the slot itself.
            expandableSongBookRow()
        }
    }
}
