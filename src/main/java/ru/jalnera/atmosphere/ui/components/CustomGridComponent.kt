/*
 * Shows items in a lazy vertical grid of bordered, clickable cells, asks the caller for more data
 * near the end of the list and overlays a draggable scroll thumb on the right edge. The grid's
 * scroll state feeds three pieces of shared state: isScrolling, which controls when the thumb
 * shows; currentItemIndex, the thumb's starting item; and the layout info that triggers loading
 * more. Dragging the thumb runs the other way: it sets isDragging and scrolls the same state to an
 * item computed from the drag distance.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Items are keyless, so cells are identified by position. The content lambda fills each cell, and
 * a tap passes the same item to onHymnClick.
 */
@Composable
fun <T> CustomGridComponent(
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    hymns: List<T>,
    onHymnClick: (T) -> Unit, // Колбек нажатия на запись
    columns: Int = 2,
    onLoadMore: (() -> Unit)? = null,
    content: @Composable (T) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Stays true for one second after scrolling stops, which keeps the thumb visible briefly.
    var isScrolling by remember { mutableStateOf(false) }
    var isDragging by remember { mutableStateOf(false) }
    // The item the next drag starts from. It follows the first visible item while no drag is
    // active.
    var currentItemIndex by remember { mutableIntStateOf(0) }

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Размер ячейки считается функцией экрана Home, а не локальной
    val gridCellSize = ru.jalnera.atmosphere.ui.screens.home.calculateCellSize(screenWidth)

    // When scrolling stops, the effect waits before hiding the thumb. If scrolling resumes within
    // that second, the effect restarts and the pending hide is cancelled.
    LaunchedEffect(state.isScrollInProgress) {
        if (state.isScrollInProgress) {
            isScrolling = true
        } else {
            delay(1000L)
            isScrolling = false
        }
    }

    // This runs on every layout change, so onLoadMore can fire repeatedly while the end stays in
    // view. For example, with 50 items and index 40 as the last visible one, 40 >= 40 triggers it.
    // An empty grid never triggers it.
    LaunchedEffect(state.layoutInfo) {
        val lastVisibleItemIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val totalItemCount = state.layoutInfo.totalItemsCount
        if (lastVisibleItemIndex >= totalItemCount - 10 && totalItemCount > 0) {
            onLoadMore?.invoke() // Вызываем колбек для загрузки новых данных
        }
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // This is the height in pixels of this box, not of the device screen. It is used to map
        // between drag distance and item index.
        val screenHeightPx = constraints.maxHeight.toFloat()

        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize(),
            columns = GridCells.Adaptive(gridCellSize),
            state = state
        ) {
            items(hymns) { hymn ->
                Box(
                    modifier = Modifier
                        .clickable { onHymnClick(hymn) } // Используем колбек при нажатии на запись
                        .size(gridCellSize)
                        .padding(4.dp)
                        .border(
                            width = 0.7.dp,
                            color = MaterialTheme.colorScheme.secondary,
                            shape = RoundedCornerShape(10.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    content(hymn)
                }
            }
        }

        val itemCount = hymns.size
        if (itemCount > 0) {
            // derivedStateOf updates only when the index itself changes, not on every scrolled
            // pixel.
            val firstVisibleItem by remember { derivedStateOf { state.firstVisibleItemIndex } }

            // While dragging, the drag handler owns currentItemIndex, so scroll updates must not
            // overwrite it.
            LaunchedEffect(firstVisibleItem) {
                if (!isDragging) {
                    currentItemIndex = firstVisibleItem
                }
            }

            val animatedVisibilityModifier = Modifier.align(Alignment.CenterEnd)
            AnimatedVisibility(
                visible = isScrolling || isDragging,
                modifier = animatedVisibilityModifier,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                val density = LocalDensity.current
                val colorScheme = MaterialTheme.colorScheme

                // The keys restart the gesture block whenever the item count or height changes.
                // That also resets the accumulated position.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .pointerInput(itemCount, screenHeightPx) {
                            // The position keeps the fractions of small steps, so they add up.
                            var position = 0f
                            // Drag pixels are scaled to items per row of columns. For example,
                            // with 2000 px height, 100 items and 2 columns, a 40 px drag moves
                            // 40/2000*100/2 = 1 item. The position is clamped to 0..itemCount-1
                            // and truncated to an index.
                            detectVerticalDragGestures(
                                onDragStart = { isDragging = true; position = currentItemIndex.toFloat() },
                                onDragEnd = { isDragging = false },
                                onDragCancel = { isDragging = false },
                                onVerticalDrag = { _, dragAmount ->
                                    position = (position + (dragAmount / screenHeightPx * itemCount / columns))
                                        .coerceIn(0f, (itemCount - 1).toFloat())
                                    val newIndex = position.toInt()

                                    coroutineScope.launch {
                                        // Each drag event launches its own scroll to the truncated
                                        // index.
                                        currentItemIndex = newIndex
                                        state.scrollToItem(newIndex)
                                    }
                                }
                            )
                        }
                ) {
                    // The thumb's top is placed at the first visible item's share of the height.
                    // For example, item 25 of 100 in 2000 px gives 500 px, which is converted to
                    // dp. The thumb grows from 20 dp to 30 dp while dragging.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(
                                y = density.run {
                                    (state.firstVisibleItemIndex.toFloat() / itemCount * screenHeightPx).toDp()
                                }
                            )
                            .size(if (isDragging) 30.dp else 20.dp)
                    ) {
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            val path = Path()
                            val arrowWidth = size.width / 2
                            val arrowHeight = size.height / 2

                            // A triangle is drawn with its tip at the right edge and its base at
                            // the horizontal centre, spanning 60% of the height.
                            path.moveTo(size.width, arrowHeight)
                            path.lineTo(arrowWidth, arrowHeight - size.height * 0.3f)
                            path.lineTo(arrowWidth, arrowHeight + size.height * 0.3f)
                            path.close()

                            drawPath(
                                path = path,
                                color = colorScheme.primary
                            )
                            // The circle is drawn after the triangle in the same colour, centred,
                            // with a diameter equal to the smaller side.
                            drawCircle(
                                color = colorScheme.primary,
                                radius = size.minDimension / 2
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fits as many cells of at least minCellSize as possible, then shares the width evenly between
 * them.
 */
@Composable
fun calculateCellSize(screenWidth: Dp, minCellSize: Dp = 50.dp): Dp {
    // For example, 360 dp / 50 dp = 7.2, which gives 7 columns, so each cell is about 51.4 dp.
    // Widths under minCellSize are still given one column of the full width.
    val columns = (screenWidth / minCellSize).toInt().coerceAtLeast(1)
    return screenWidth / columns
}
