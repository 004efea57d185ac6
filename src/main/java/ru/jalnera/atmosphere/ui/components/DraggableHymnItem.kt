package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.UUID
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * A hymn in a reorderable list; it is raised while it is dragged. A tap opens it (the screens
 * call that onHymnClick or onClick).
 */
@Composable
fun DraggableHymnItem(
    isDragging: Boolean,
    hymn: Hymn,
    onHymnClick: (UUID) -> Unit = {},
    onClick: (UUID) -> Unit = onHymnClick
) {
    // The raised elevation while dragging (8 dp, against 1 dp at rest) is the only visual sign of
    // the drag.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isDragging) 8.dp else 1.dp)
    ) {
        // clickable sits before padding, so the padded area also responds to a tap. HymnSummary
        // needs this Row for its RowScope.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick(hymn.id) }.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HymnSummary(hymn)
        }
    }
}
