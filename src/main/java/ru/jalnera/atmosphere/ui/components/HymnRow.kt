/*
 * Draws hymn list rows. A tap opens the hymn by id, and a long press toggles a strip of action
 * buttons. The caller shares one MutableState among all rows to record which row shows its
 * actions, so storing one hymn's id closes any other open row. HymnSummary draws the number, title
 * and songbook part, which DraggableHymnItem uses as well.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.UUID
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * One hymn of a list: its number, title and songbook. A tap opens it; a long press opens its
 * actions (favourite, add to a collection, pin), one row at a time through [openSwipeId]. The
 * screens name the favourite and collection actions in two ways; each name is taken.
 */
@Composable
fun HymnRow(
    hymn: Hymn,
    isSwipeable: Boolean = true,
    isSelected: Boolean = false,
    openSwipeId: MutableState<UUID?>,
    onFavoriteClick: (Hymn) -> Unit = {},
    onAddToFavorites: (Hymn) -> Unit = onFavoriteClick,
    onAddToCollectionClick: (Hymn) -> Unit = {},
    onAddToPlaylist: (Hymn) -> Unit = onAddToCollectionClick,
    onPinClick: (Hymn) -> Unit = {},
    onDelete: (Hymn) -> Unit = {},
    onHymnClick: (UUID) -> Unit
) {
    // The row is open only when it may show actions and the shared id equals its own. With
    // isSwipeable false the strip never shows, although a long press still writes the shared id.
    val isOpen = isSwipeable && openSwipeId.value == hymn.id
    // A long press on an open row clears the shared id and closes it. On any other row it stores
    // this hymn's id, which closes whichever row was open before. Selected rows get the secondary
    // container background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .combinedClickable(
                onClick = { onHymnClick(hymn.id) },
                onLongClick = { openSwipeId.value = if (isOpen) null else hymn.id }
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HymnSummary(hymn)
        // The filled pin shows whenever the hymn is pinned, whether or not the row is open.
        if (hymn.isPinned) Icon(Icons.Filled.PushPin, contentDescription = stringResource(R.string.pinned))
        if (isOpen) {
            // Each action passes the whole hymn. The favourite and collection buttons call the
            // second names, which default to the first ones, so a caller may set either. The star
            // is filled while the hymn is a favourite.
            IconButton(onClick = { onAddToFavorites(hymn) }) {
                Icon(
                    if (hymn.isFavorite) Icons.Outlined.Star else Icons.Outlined.StarBorder,
                    contentDescription = stringResource(R.string.favorites)
                )
            }
            IconButton(onClick = { onAddToPlaylist(hymn) }) {
                Icon(Icons.Outlined.Add, contentDescription = stringResource(R.string.add_to_collection))
            }
            IconButton(onClick = { onPinClick(hymn) }) {
                // The description switches between the unpinned and pinned strings according to
                // the hymn's current pin state.
                Icon(Icons.Outlined.PushPin, contentDescription = stringResource(if (hymn.isPinned) R.string.unpinned else R.string.pinned))
            }
        }
    }
}

/**
 * A hymn in a list row: its number, then its title over its songbook.
 */
@Composable
internal fun RowScope.HymnSummary(hymn: Hymn) {
    // The number column is a fixed 48 dp wide and empty when the hymn has no number, so titles
    // line up across rows.
    Text(
        text = hymn.number?.toString().orEmpty(),
        modifier = Modifier.width(48.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary
    )
    // weight needs the RowScope receiver. The title column takes the width left after the number
    // and any trailing icons, and the title is cut with an ellipsis on one line.
    Column(modifier = Modifier.weight(1f)) {
        Text(hymn.title, style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(hymn.songSongbookName, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    }
}
