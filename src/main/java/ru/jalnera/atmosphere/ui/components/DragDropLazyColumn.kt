/*
 * Shows a lazy list whose rows move when their handle is dragged, with an optional editing bar and
 * a check box on each row. Three remembered values hold the drag state: the index being dragged,
 * the last measured row height, and the latest item list, which the gesture block reads because
 * pointerInput(Unit) is not restarted on recomposition. Each drag step turns the accumulated
 * vertical offset into a move of at most one row and reports it through onReorder. It then assumes
 * the caller has moved the item, so the caller must pass the reordered list back in. A row shows
 * as checked when the given set holds the item itself or its id from selectionKey.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * A list whose rows are reordered by dragging their handle: each step of a row past its
 * neighbour reports [onReorder] (from, to). Each row has a remove button ([onDeleteSelected],
 * described by [title]); in editing mode a bar with [title] and a close button
 * ([onExitEditing]) shows, and each row gets a check box ([onSelectionModeChange] with the row's
 * index and new state). The screens name several arguments in two ways; each name is taken.
 */
@Composable
fun <T> DragDropLazyColumn(
    listState: LazyListState,
    items: List<T> = emptyList(),
    isSelectionMode: Boolean = false,
    selectedIds: Set<*> = emptySet<Any>(),
    onSelectionChange: (Int, Boolean) -> Unit = { _, _ -> },
    onDeleteSelected: (T) -> Unit = {},
    onExitEditing: (Boolean) -> Unit = {},
    onMove: (Int, Int) -> Unit = { _, _ -> },
    title: String = "",
    hymns: List<T> = items,
    isEditing: Boolean = isSelectionMode,
    selectedItems: Set<*> = selectedIds,
    onSelectionModeChange: (Int, Boolean) -> Unit = onSelectionChange,
    onReorder: (Int, Int) -> Unit = onMove,
    content: @Composable (T, Boolean) -> Unit
) {
    // Index of the row being dragged, or null when no drag is active. It follows the row as each
    // step is reported, so the next step starts from the row's new place.
    var draggedIndex by remember { mutableStateOf<Int?>(null) }
    // Last measured row height in pixels, used to turn drag distance into rows. It starts at 1 and
    // only positive heights replace it, so the division in the drag handler never divides by zero.
    var rowHeight by remember { mutableIntStateOf(1) }
    // The gesture block is keyed on Unit and outlives recompositions, so it reads the list through
    // this state to see the order the caller passes after each reorder.
    val currentHymns by rememberUpdatedState(hymns)

    Column(modifier = Modifier.fillMaxSize()) {
        // The header bar shows only in editing mode, and its close button reports false through
        // onExitEditing.
        if (isEditing) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = { onExitEditing(false) }) {
                    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
                }
            }
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            itemsIndexed(hymns) { index, item ->
                val isDragging = draggedIndex == index
                // Every row overwrites rowHeight when it is measured, so the drag step equals the
                // height of whichever row was laid out last.
                Row(
                    modifier = Modifier.onSizeChanged { if (it.height > 0) rowHeight = it.height },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The check box shows only in editing mode, and toggling it reports the row's
                    // position together with the new checked state.
                    if (isEditing) {
                        // The set's elements are compared, not the item: Collection.equals takes only
                        // a Collection.
                        val checked = selectedItems.any { it == item || it == selectionKey(item) }
                        Checkbox(checked = checked, onCheckedChange = { onSelectionModeChange(index, it) })
                    }
                    Row(modifier = Modifier.weight(1f)) { content(item, isDragging) }
                    // Removing a row passes the item itself, not its index.
                    IconButton(onClick = { onDeleteSelected(item) }) {
                        Icon(Icons.Filled.Delete, contentDescription = title)
                    }
                    Icon(
                        Icons.Filled.DragHandle,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .testTag("dragHandle")
                            .pointerInput(Unit) {
                                // Drag distance not yet turned into a move. It is reset when a
                                // drag starts and reduced by one row height for each move
                                // reported, so the remainder carries into the next event.
                                var offset = 0f
                                detectDragGestures(
                                    onDragStart = { draggedIndex = currentHymns.indexOf(item); offset = 0f },
                                    onDragEnd = { draggedIndex = null },
                                    onDragCancel = { draggedIndex = null }
                                ) { change, drag ->
                                    change.consume()
                                    offset += drag.y
                                    // Drag steps that arrive while no drag index is recorded are
                                    // ignored.
                                    val from = draggedIndex ?: return@detectDragGestures
                                    // The offset in rows is truncated toward zero and clamped to
                                    // one row either way, so one event moves the row at most one
                                    // place. With rowHeight 100, an offset of 250 gives to = from
                                    // + 1 and leaves 150 after the subtraction; an offset of -40
                                    // gives 0 and moves nothing.
                                    val to = from + (offset / rowHeight).toInt().coerceIn(-1, 1)
                                    // A move past the first or last row is not reported. The
                                    // offset is kept, so dragging back must first cancel out that
                                    // excess.
                                    if (to != from && to in currentHymns.indices) {
                                        onReorder(from, to)
                                        // The index follows the item to its new place, so that row
                                        // is drawn as dragging and the next step starts from
                                        // there.
                                        draggedIndex = to
                                        offset -= (to - from) * rowHeight
                                    }
                                }
                            }
                    )
                }
            }
        }
    }
}

/** What the screens keep in their selection sets for an item: its id where it has one. */
private fun selectionKey(item: Any?): Any? = when (item) {
    is Hymn -> item.id
    is Collection -> item.id
    else -> item
}
