/*
 * Renders a card that summarises downloaded songbook content as three side-by-side stats:
 * languages, songbooks and songs. SongbookDownloadOverview takes counts computed elsewhere and
 * passes each one to SummaryStat. SummaryStat stacks a tinted icon, a bold number and a dimmed
 * label in a column. Only the songbook stat gets a total, so it alone shows a "done / total"
 * figure.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.LibraryBooks
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SongbookDownloadOverview(
    downloadedLanguages: Int,
    downloadedSongbooks: Int,
    totalSongbooks: Int,
    totalSongs: Int
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // SpaceAround gives each of the three stats equal space on both sides, so they spread
        // evenly across the card.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The language count shown is one less than downloadedLanguages; for example, 3 gives
            // 2.
            SummaryStat(
                icon = Icons.Default.Language,
                label = "Languages",
                count = downloadedLanguages - 1,
                iconColor = MaterialTheme.colorScheme.primary
            )

            // Passing totalSongbooks makes this stat read as a fraction, for example 5 / 12.
            SummaryStat(
                icon = Icons.AutoMirrored.Filled.LibraryBooks,
                label = "Songbooks",
                count = downloadedSongbooks,
                totalCount = totalSongbooks,
                iconColor = MaterialTheme.colorScheme.secondary
            )

            SummaryStat(
                icon = Icons.Default.MusicNote,
                label = "Songs",
                count = totalSongs,
                iconColor = MaterialTheme.colorScheme.tertiary
            )

        }
    }
}

@Composable
fun SummaryStat(
    icon: ImageVector,
    label: String,
    count: Int,
    totalCount: Int? = null,
    iconColor: Color
) {
    // The 60 dp minimum width stops short numbers and labels from shrinking a column, so the stats
    // stay comparable in width.
    Column(
        modifier = Modifier
            .widthIn(min = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null because the label text below already names the stat, so
        // screen readers skip the icon.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconColor
        )
        Spacer(Modifier.height(4.dp))
        // With no totalCount the elvis branch adds nothing, so count 7 renders as "7"; with
        // totalCount 10 it renders "7 / 10".
        Text(
            text = "$count${totalCount?.let { " / $it" } ?: ""}",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
        // The label uses onSurface at 70% alpha so it reads as secondary to the bold number above
        // it.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            fontSize = 12.sp
        )
    }
}
