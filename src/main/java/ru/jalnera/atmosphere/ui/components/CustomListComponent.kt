/*
 * Shows a lazy list of items and, on its right edge, a fast-scroll indicator that can be dragged.
 * It also asks the caller for more items as the end of the list comes into view. Every row gets
 * the same selection state through the content lambda. The indicator appears while the list
 * scrolls or is being dragged, and fades out one second after scrolling stops. The indicator
 * follows the first visible item, while a drag turns the pointer's vertical position into an index
 * and jumps the list there.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun <T : Any?> CustomListComponent(
    modifier: Modifier = Modifier,
    isDraggingInput: Boolean = true,
    state: LazyListState = rememberLazyListState(),
    hymns: List<T>,
    key : (T) -> Any,
    onLoadMore: (() -> Unit)? = null,
    content: @Composable (Int, T, MutableState<UUID?>) -> Unit
) {
    // One state shared by every row, so only one id can be selected at a time; null means no row
    // is selected.
    val selectedHymnId = remember { mutableStateOf<UUID?>(null) }
    val scope = rememberCoroutineScope()
    val isScrolling = remember { mutableStateOf(false) }
    val isDragging = remember { mutableStateOf(false) }
    // The index a drag starts from. It follows the first visible item between drags and is moved
    // by the drag arithmetic during one.
    val currentScrollIndex = remember { mutableIntStateOf(0) }
    // Ask for more items once the last visible item is within 10 of the end
    LaunchedEffect(state.layoutInfo) {
        // For example, with 25 items, a last visible index of 15 meets the 25 - 10 threshold. The
        // effect runs again on every new layout, so onLoadMore can fire more than once while the
        // end stays in view. An empty list never triggers it.
        val lastItemIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val totalItemsCount = state.layoutInfo.totalItemsCount
        if (lastItemIndex >= totalItemsCount - 10 && totalItemsCount > 0) {
            onLoadMore?.invoke()
        }
    }
    // When scrolling starts again during the one-second delay, the effect restarts and the pending
    // hide is cancelled, so the indicator does not flicker.
    LaunchedEffect(state.isScrollInProgress) {
        if (state.isScrollInProgress) {
            isScrolling.value = true
        } else {
            delay(1000)
            isScrolling.value = false
        }
    }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The full pixel height is used as the track length, both for drag mapping and for placing
        // the indicator.
        val maxHeightPx = constraints.maxHeight.toFloat()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            // Keys come from the caller's key function and must be unique, or the LazyColumn
            // throws.
            items(hymns.size, key = { index ->  key(hymns[index]) }) { index ->
                content(index, hymns[index], selectedHymnId)
            }
        }
        if (hymns.isNotEmpty()) {
            // Reads the first visible index through derivedStateOf, so the effect below restarts
            // only when that index actually changes.
            val firstVisibleIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
            val indicatorColor = MaterialTheme.colorScheme.primary
            LaunchedEffect(firstVisibleIndex) {
                // Skipped during a drag so the index the drag computed is not replaced by the list
                // position it just scrolled to.
                if (!isDragging.value) {
                    currentScrollIndex.intValue = firstVisibleIndex
                }
            }
            if (isDraggingInput) {
                AnimatedVisibility(
                    visible = isScrolling.value || isDragging.value,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Drag math example: with 100 items, a 1000 px height and index 20, the
                    // position is 200 px. Dragging 50 px down gives 250 px, which maps to index
                    // 25. The result is clamped to 0 through size - 1.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .pointerInput(hymns.size, maxHeightPx) {
                                // Dragging the indicator maps its vertical position to a list index;
                                // the handler restarts when the list or its height changes.
                                detectDragGestures(
                                    onDragStart = { },
                                    onDrag = { change, dragAmount ->
                                        isDragging.value = true
                                        val totalScrollableHeight = maxHeightPx
                                        val currentPosition = (currentScrollIndex.intValue.toFloat() / hymns.size) * totalScrollableHeight
                                        val newPosition = (currentPosition + dragAmount.y).coerceIn(0f, totalScrollableHeight)
                                        currentScrollIndex.intValue = (newPosition / totalScrollableHeight * hymns.size).toInt()
                                            .coerceIn(0, hymns.size - 1)
                                        scope.launch {
                                            // Each drag event starts its own scroll coroutine in
                                            // the remembered scope.
                                            state.scrollToItem(currentScrollIndex.intValue)
                                        }
                                        change.consume()
                                    },
                                    onDragEnd = { isDragging.value = false },
                                    onDragCancel = { isDragging.value = false },
                                )
                            }
                    ) {
                        val density = LocalDensity.current
                        // Placed from the list's real first visible index rather than the drag
                        // index. With 100 items, 1000 px and index 25, the offset is 250 px.
                        val indicatorOffset = (state.firstVisibleItemIndex.toFloat() / hymns.size) * maxHeightPx
                        // The indicator grows from 20 dp to 30 dp while it is being dragged.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .offset(y = with(density) { indicatorOffset.toDp() })
                                .size(if (isDragging.value) 30.dp else 20.dp)
                        ) {
                            Canvas(modifier = Modifier.fillMaxSize()) {
                                val path = Path()
                                val width = size.width
                                val height = size.height
                                val triangleHeight = height * 0.3f
                                // The triangle points right, from the right edge's midpoint back
                                // to the vertical center line, and reaches 30% of the height above
                                // and below the center.
                                path.moveTo(width, height / 2)
                                path.lineTo(width / 2, height / 2 - triangleHeight)
                                path.lineTo(width / 2, height / 2 + triangleHeight)
                                path.close()
                                drawPath(path = path, color = indicatorColor)
                                // A filled circle that spans the smaller side of the box, drawn at
                                // its center.
                                drawCircle(
                                    color = indicatorColor,
                                    radius = size.minDimension / 2
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
