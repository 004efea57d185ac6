/*
 * Draws one card listing the entries of activeDownloads in the map's iteration order. The map keys
 * are never read. Each entry gets a row with its songbook name and, on the right, either its
 * percentage or an error label. Under that row comes either a progress bar or the error text. Both
 * choices depend only on whether the status is FAILED, so every other status shows progress.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadProgress
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel.DownloadStatus
import androidx.compose.ui.res.stringResource

/**
 * The downloads in progress, each with its songbook, percentage and bar; a failed one shows its
 * error instead.
 */
@Composable
fun DownloadDashboard(activeDownloads: Map<String, DownloadProgress>) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the values are used. An empty map still draws the card, with no rows in it.
            activeDownloads.values.forEach { download ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(download.songbookName, style = MaterialTheme.typography.bodyMedium)
                    if (download.status == DownloadStatus.FAILED) {
                        Text(stringResource(R.string.error), color = MaterialTheme.colorScheme.error)
                    } else {
                        // The progress value is printed as is; for example, 42 shows as "42%".
                        Text("${download.progress}%", style = MaterialTheme.typography.bodyMedium)
                    }
                }
                if (download.status == DownloadStatus.FAILED) {
                    // A null error shows as empty text under the error label.
                    Text(download.error.orEmpty(), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                } else {
                    // Progress is a percentage, and dividing by 100f gives the fraction the
                    // indicator takes; for example, 42 becomes 0.42. The lambda form reads it when
                    // the bar is drawn.
                    LinearProgressIndicator(progress = { download.progress / 100f }, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
