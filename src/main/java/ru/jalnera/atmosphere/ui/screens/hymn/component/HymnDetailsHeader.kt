/*
 * Renders a centered two-line header for one hymn: a bold line built from its number, title and
 * optional main chord, with a smaller line holding the songbook name below it. It keeps no state
 * and draws only from the fields of the Hymn it is given.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ru.jalnera.atmosphere.data.dto.Hymn

@Composable
fun HymnDetailsHeader(currentHymn: Hymn) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = buildAnnotatedString {
                append(currentHymn.number.toString())
                append(". ")
                append(currentHymn.title)

                // The chord suffix is added only when mainChord is non-null and non-empty, so
                // number 12, title "Title" and chord "G" give "12. Title (G)", while a null or
                // empty chord gives just "12. Title".
                currentHymn.mainChord?.let {
                    if (it.isNotEmpty()) {
                        append(" (${currentHymn.mainChord})")
                    }
                }
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
        // The songbook name is drawn in the smaller bodySmall style, with no bold, under the first
        // line.
        Text(
            text = currentHymn.songSongbookName,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
