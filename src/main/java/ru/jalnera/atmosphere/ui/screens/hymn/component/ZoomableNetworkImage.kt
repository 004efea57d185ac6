/*
 * Shows a remote image through Coil with a spinner while it loads and a failure callback, and lets
 * the user pinch-zoom and drag it. Gesture deltas from the zoomable modifier update scale and
 * offset state held in the composable, and graphicsLayer applies that state when drawing. The
 * container and the loaded image report their measured sizes, and those sizes bound how far
 * panning may go.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

@Composable
fun ZoomableNetworkImage(
    modifier: Modifier = Modifier,
    url: String,
    onFail: () -> Unit = {},
    contentDescription: String?
) {
    // Zoom factor, held between 1 and 5 by onScaleChange, so the image is never drawn smaller than
    // its laid-out size.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    // Both sizes stay IntSize.Zero until measured, and the pan limits are 0 while either width or
    // height is zero, so dragging is locked until the image has loaded.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var imageSize by remember { mutableStateOf(IntSize.Zero) }

    // Largest pan distance that keeps the scaled image covering the container
    val maxOffsetX by remember {
        derivedStateOf {
            // graphicsLayer scales around the centre, so the overhang on each side is half the
            // excess. For example, an image 400 px wide at scale 2 in a 400 px container gives
            // (800 - 400) / 2 = 200 px of pan each way.
            if (containerSize.width == 0 || imageSize.width == 0) 0f
            else maxOf(0f, (imageSize.width * scale - containerSize.width) / 2)
        }
    }
    val maxOffsetY by remember {
        derivedStateOf {
            if (containerSize.height == 0 || imageSize.height == 0) 0f
            else maxOf(0f, (imageSize.height * scale - containerSize.height) / 2)
        }
    }

    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .heightIn(min = 200.dp)
            .onSizeChanged { containerSize = it }
            .zoomable(
                scale = scale,
                onScaleChange = { zoom ->
                    val newScale = (scale * zoom).coerceIn(1f, 5f)
                    if (maxOffsetX > 0f) offsetX *= newScale / scale
                    if (maxOffsetY > 0f) offsetY *= newScale / scale
                    scale = newScale
                },
                onPan = { dx, dy ->
                    offsetX = (offsetX + dx).coerceIn(-maxOffsetX, maxOffsetX)
                    offsetY = (offsetY + dy).coerceIn(-maxOffsetY, maxOffsetY)
                }
            )
            .graphicsLayer {
                // The layer transform changes only drawing, not layout, so the sizes reported by
                // onSizeChanged stay unscaled.
                scaleX = scale
                scaleY = scale
                translationX = offsetX
                translationY = offsetY
            },
        content = {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    // Fixed 200 dp placeholder that matches the container's minimum height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                is AsyncImagePainter.State.Error -> onFail()

                else -> {
                    // Reports the drawn image size that feeds maxOffsetX and maxOffsetY.
                    SubcomposeAsyncImageContent(
                        modifier = Modifier.onSizeChanged { imageSize = it }
                    )
                }
            }
        }
    )
}

/**
 * Passes each gesture event's zoom as a multiplier, where 1 means no change, and its pan as pixel
 * deltas. Scaling the offset by newScale / scale keeps it in proportion: offset 100 going from
 * scale 2 to 3 becomes 150.
 */
fun Modifier.zoomable(
    scale: Float,
    onScaleChange: (Float) -> Unit,
    onPan: (Float, Float) -> Unit
): Modifier = composed {
    // The handler is recreated only when one of the callbacks changes
    pointerInput(
        key1 = Unit,
        block = remember(onScaleChange, onPan) {
            PointerInputEventHandler {
                // Centroid and rotation are ignored.
                detectTransformGestures { _, pan, zoom, _ ->
                    onScaleChange(zoom)
                    // Runs after onScaleChange on every event, so an offset left out of bounds by
                    // zooming out is clamped on that same event.
                    onPan(pan.x, pan.y)
                }
            }
        }
    )
}

/**
 * Compose 1.8's PointerInputEventHandler, for the Compose 1.7 that the app builds with: there it is
 * the suspending block that pointerInput takes.
 */
private fun PointerInputEventHandler(block: suspend PointerInputScope.() -> Unit) = block
