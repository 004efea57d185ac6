/*
 * Renders a full-screen empty-state view with a faint animated background of rising and falling
 * circles under a centered icon, message and refresh button. NoDataScreen stacks its content
 * column on top of BouncingCirclesBackground inside one Box. The background creates 20 circles
 * once and moves each one with its own looping animation from a shared infinite transition. Button
 * clicks go to the caller's onRefreshClick, and the button label is looked up from a string
 * resource id.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.jalnera.atmosphere.R

/**
 * btnText is a resource id rather than text and is resolved with stringResource during
 * composition; by default the click handler does nothing.
 */
@Composable
fun NoDataScreen(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.no_data_available),
    btnText: Int = R.string.refresh,
    onRefreshClick: () -> Unit = {}
) {
    // Box draws its children in order, so the background added first sits beneath the column.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        BouncingCirclesBackground()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription lets accessibility services treat the icon as decorative.
            Icon(
                imageVector = Icons.Outlined.Inbox,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.6f)
            )
            Spacer(Modifier.height(16.dp))

            // The explicit fontSize of 20.sp overrides the size from titleLarge, while the style's
            // other attributes still apply.
            Text(
                text = message,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(Modifier.height(32.dp))

            // defaultMinSize keeps short labels at a 160dp-wide button but lets longer labels
            // widen it.
            Button(
                onClick = onRefreshClick,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                modifier = Modifier
                    .height(48.dp)
                    .defaultMinSize(minWidth = 160.dp)
            ) {
                Text(
                    text = stringResource(btnText),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

@Composable
fun BouncingCirclesBackground(
    modifier: Modifier = Modifier
) {
    // Reading progress.value below recomposes this function on every frame, so without remember
    // new random circles would be generated each frame.
    val circles = remember { List(20) { CircleData.random() } }

    val infiniteTransition = rememberInfiniteTransition(label = "bouncing")
    // Each circle is lifted by up to its bounce amount; later circles animate slightly slower
    val animatedOffsets = circles.mapIndexed { index, circle ->
        val progress = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 3000 + (index * 100),
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = "circle_$index"
        )
        // Screen y grows downward, so subtracting lifts the circle: with y = 500, bounce = 40 and
        // progress 0.5 the center is at 460. Reverse mode moves progress 0→1→0, and durations run
        // from 3000 ms at index 0 to 4900 ms at index 19.
        Offset(
            x = circle.x,
            y = circle.y - (circle.bounce * progress.value)
        )
    }

    Canvas(modifier = modifier.fillMaxSize()) {
        // mapIndexed preserves order, so each offset index matches its circle in circles; alpha
        // 0.15 keeps them faint.
        animatedOffsets.forEachIndexed { index, offset ->
            drawCircle(
                color = circles[index].color,
                radius = circles[index].radius,
                center = offset,
                alpha = 0.15f
            )
        }
    }
}
