/*
 * Builds a static player card and several animated loaders drawn with Compose layout and Canvas.
 * RadioScreen lays out a title, a circular cover ringed by a spinner, a time row with the
 * bar-style VerticalWaveLoader between two labels, and a card of playback controls. Each loader
 * owns one rememberInfiniteTransition and derives per-item motion from it, either by staggering
 * start offsets per item or by turning one shared progress value into a phase per item. The bar
 * loader passes each frame's progress to AnimatedBar, which turns it into a height and alpha. The
 * wave loader hands its two animated values to createWavePath and drawFallingDrops while drawing.
 */
package ru.jalnera.atmosphere.ui.screens.radio

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward30
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun RadioScreen() {
    // Screen width in dp is scaled by 0.25 for the cover, the spinner and the slider width, so on
    // a 400dp-wide screen each of them is 100dp.
    val configuration = LocalConfiguration.current
    Card(
        modifier = Modifier.padding(30.dp),
        elevation = CardDefaults.cardElevation(10.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "1 послание Иоанна",
                modifier = Modifier.padding(10.dp),
                style = MaterialTheme.typography.titleLarge
            )
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.back),
                    contentDescription = "",
                    modifier = Modifier
                        .size((configuration.screenWidthDp * 0.25).dp)
                        .clip(CircleShape)
                )
                // The spinner is the second child of the Box, so it is drawn over the image. It
                // has the same size and no progress value, so it is the indeterminate form: a 13dp
                // ring spinning around the edge of the clipped circular cover.
                CircularProgressIndicator(
                    modifier = Modifier.size((configuration.screenWidthDp * 0.25).dp),
                    color = Color.Gray,
                    strokeWidth = 13.dp,
                    trackColor = Color.White
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "00:05")
                    // Naming barCount resolves this call to the bar overload of
                    // VerticalWaveLoader, because the wave overload has no such parameter. The
                    // 200dp square modifier makes this row 200dp tall, while the 7 bars occupy 7·8
                    // + 6·8 = 104dp by 40dp, centered in it.
                    VerticalWaveLoader(
                        modifier = Modifier.size(200.dp),
                        barCount = 7,
                        color = Color(0xFF6200EE),
                        animationDuration = 1200
                    )
                    Text(text = "00:05")
                }


                Card(
                    elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            onClick = {}
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_skip_previous_24),
                                contentDescription = ""
                            )
                        }
                        // The value is the constant 0.9, so the thumb sits at 90 percent of a
                        // track a quarter of the screen wide.
                        Slider(
                            modifier = Modifier
                                .width((configuration.screenWidthDp * 0.25).dp)
                                .height(4.dp),
                            value = 0.9f,
                            onValueChange = {},
                            onValueChangeFinished = {}
                        )
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            IconButton(
                                modifier = Modifier,
                                onClick = {}
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Forward30,
                                    contentDescription = "Воспроизведение"
                                )
                            }
                            // As the Box's second child aligned TopEnd, this label overlaps the
                            // top-right corner of the forward button like a badge.
                            Text(
                                text = "1",
                                modifier = Modifier.align(Alignment.TopEnd),
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Row of dots that pulse in scale, each starting its pulse a little later than the one before.
 */
@Composable
fun PulsatingLoaderRow(
    modifier: Modifier = Modifier,
    dotCount: Int = 10,
    dotSize: Dp = 8.dp,
    spacing: Dp = 4.dp,
    animationDuration: Int = 600,
    delayPerDot: Int = 100,
    color: Color = MaterialTheme.colorScheme.primary
) {
    // offset moves the drawn dots up 5dp without changing the space this composable takes in
    // layout.
    val offsetY = (-5).dp
    Box(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = offsetY),
        contentAlignment = Alignment.TopCenter // Выравниваем по верхнему краю
    ){
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ){
            // One transition drives all dots. Each animateFloat call in the loop adds its own
            // animation, so the number of calls follows dotCount.
            val transition = rememberInfiniteTransition()
            for (i in 0 until dotCount) {
                // Dots pulse between 0.5× and 1.2× their size and reverse each cycle. The start
                // offset i·delayPerDot, applied once, offsets neighbouring dots.
                val scale by transition.animateFloat(
                    initialValue = 0.5f,
                    targetValue = 1.2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = animationDuration,
                            easing = FastOutSlowInEasing
                        ),
                        repeatMode = RepeatMode.Reverse,
                        initialStartOffset = StartOffset(i * delayPerDot)
                    )
                )

                // Scaling in graphicsLayer changes only how the dot is drawn, not its measured
                // dotSize, so the row's spacing stays fixed. At the 1.2× peak a default 8dp dot is
                // drawn 9.6dp wide, spilling 0.8dp into each 4dp gap.
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                        }
                        .background(color, CircleShape)
                )
            }
        }
    }
}

/**
 * Bars whose heights each run on their own staggered animation, unlike the bar VerticalWaveLoader,
 * which derives every bar from one shared value.
 */
@Composable
fun WaveformLoader(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF7F7F8F),
    itemCount: Int = 10,
    minHeight: Dp = 4.dp,
    maxHeight: Dp = 16.dp,
    itemWidth: Dp = 4.dp,
    spacing: Dp = 6.dp,
    animDuration: Int = 600,
    delayBetween: Int = 100
) {
    val infiniteTransition = rememberInfiniteTransition()
    val offsetY = (-5).dp
    // One animation per item, all on the same transition, runs linearly from 0 to 1 and back. Item
    // i starts i·delayBetween ms late, so with the defaults the tenth item trails the first by
    // 900ms.
    val heights = (0 until itemCount).map { i ->
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = animDuration,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Reverse,
                initialStartOffset = StartOffset(i * delayBetween)
            )
        )
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = offsetY)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top, // Выравнивание по верхнему краю
    ) {
        // Reading anim.value inside the Row's content ties this composition to every animation
        // frame. Heights interpolate between the bounds: with the defaults a value of 0.5 gives 4
        // + 12·0.5 = 10dp. Top alignment keeps the bar tops level, so the bars grow downward.
        heights.forEach { anim ->
            val currentHeight = minHeight + (maxHeight - minHeight) * anim.value
            // RoundedCornerShape(50) is a 50 percent corner radius, which rounds both ends into a
            // pill.
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .height(currentHeight)
                    .clip(RoundedCornerShape(50))
                    .background(color)
            )
        }
    }
}

/**
 * Fixed-size bars animated as a travelling sine wave from one shared progress value.
 */
@Composable
fun VerticalWaveLoader(
    modifier: Modifier = Modifier,
    barCount: Int = 5,
    barWidth: Dp = 8.dp,
    barHeight: Dp = 40.dp,
    spacing: Dp = 8.dp,
    color: Color = Color.Blue,
    animationDuration: Int = 1000
) {
    val infiniteTransition = rememberInfiniteTransition()
    // A single progress value runs from 0 to 1 over animationDuration ms and restarts at 0 each
    // cycle. Every bar reads the same value and offsets it by its index inside AnimatedBar.
    val animationValue by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = LinearEasing)
        )
    )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The Row is exactly barHeight tall and as wide as its bars, centered in the Box, so a
        // larger modifier only adds empty space around the bars.
        Row(
            modifier = Modifier
                .height(barHeight)
                .wrapContentWidth()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top // Выравнивание по верхнему краю
        ) {
            // animationValue is read here during composition and passed down as a Float, so every
            // animation frame recomposes the bars.
            repeat(barCount) { index ->
                AnimatedBar(
                    modifier = Modifier
                        .width(barWidth)
                        .height(barHeight),
                    color = color,
                    animationOffset = animationValue,
                    barIndex = index,
                    totalBars = barCount
                )
            }
        }
    }

}

/**
 * Draws one bar whose height and opacity follow a sine of the shared progress, shifted by the
 * bar's position among totalBars.
 */
@Composable
private fun AnimatedBar(
    modifier: Modifier = Modifier,
    color: Color,
    animationOffset: Float,
    barIndex: Int,
    totalBars: Int
) {
    // remember is keyed on animationOffset, which changes every frame, so a fresh draw lambda is
    // built for each new offset. The cache only helps on recompositions where all four keys stay
    // equal.
    val onDraw: DrawScope.() -> Unit = remember(color, animationOffset, barIndex, totalBars) {
        {
            val canvasWidth = size.width
            val canvasHeight = size.height
            val barWidth = canvasWidth // Полная ширина для основной полосы
            val barEffectWidth = canvasWidth

            // Расчет локальной фазы анимации для каждого бара
            val localPhase = barIndex * (2 * PI.toFloat() / totalBars)
            // Bars are spread evenly over one sine period, and sin·0.5 + 0.5 maps the result into
            // 0..1. With 7 bars, bar 0 at offset 0 gives sin(0) = 0, so 0.5 (half height); at
            // offset 0.25 it gives sin(π/2) = 1 (full height). Larger indexes carry larger phases
            // and peak earlier, so the crest moves from the last bar toward the first.
            val normalizedSine = (sin(2 * PI.toFloat() * animationOffset + localPhase) * 0.5f + 0.5f)

            // Расчет высоты бара с анимацией
            val currentHeight = canvasHeight * normalizedSine
            // The bar is anchored to the canvas bottom and grows upward: a normalizedSine of 0.5
            // on a 40px canvas gives a 20px bar starting at y = 20. Its alpha runs from 0.3 when
            // empty to 1.0 at full height.
            val startY = canvasHeight - currentHeight

            // Отрисовка основного бара
            drawRect(
                color = color,
                topLeft = Offset(0f, startY),
                size = Size(barWidth, currentHeight),
                alpha = 0.3f + 0.7f * normalizedSine
            )

            // Отрисовка дополнительной полосы в центре
            val centerX = canvasWidth / 2
            // A line as thick as the canvas, centered horizontally, covers the same area from
            // startY to the bottom again, drawn at 0.8 alpha over the rectangle.
            drawLine(
                color = color.copy(alpha = 0.8f),
                start = Offset(centerX, startY),
                end = Offset(centerX, canvasHeight),
                strokeWidth = barEffectWidth
            )
        }
    }

    Canvas(
        modifier = modifier,
        onDraw = onDraw
    )
}

/**
 * This overload is chosen when a call names wave-specific parameters such as waveCount, waveSpeed
 * or backgroundColor.
 */
@Composable
fun VerticalWaveLoader(
    modifier: Modifier = Modifier,
    waveCount: Int = 3,
    waveHeight: Dp = 20.dp,
    waveWidth: Dp = 200.dp,
    color: Color = Color.Blue,
    backgroundColor: Color = Color.White.copy(alpha = 0.3f),
    animationDuration: Int = 2000,
    waveSpeed: Float = 1.5f
) {
    // Both animations share this transition but run on different periods. wavePhase completes a
    // full 2π turn in animationDuration / waveSpeed ms (2000 / 1.5, about 1333ms with the
    // defaults), while verticalOffset takes the full animationDuration. Both restart from their
    // start value.
    val infiniteTransition = rememberInfiniteTransition()

    // Анимация прилива
    val verticalOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = LinearEasing)
        )
    )

    // Анимация движения волн
    val wavePhase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween((animationDuration / waveSpeed).toInt(), easing = LinearEasing)
        )
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The lambda reads wavePhase and verticalOffset through their delegates when it runs
        // during drawing. verticalOffset is scaled to pixels by the canvas height, so over one
        // cycle the wave and its fill sink by up to a full canvas height before jumping back.
        val onDraw: DrawScope.() -> Unit = {
            val canvasWidth = size.width
            val canvasHeight = size.height

            // Рисуем фон "воды"
            drawPath(
                path = createWavePath(this, canvasWidth, canvasHeight, wavePhase, waveCount, verticalOffset * canvasHeight),
                color = backgroundColor,
                style = Fill
            )

            // Рисуем волновую линию
            drawPath(
                path = createWavePath(this, canvasWidth, canvasHeight, wavePhase, waveCount, verticalOffset * canvasHeight),
                color = color,
                style = Stroke(4.dp.toPx())
            )

            // Рисуем падающие капли
            drawFallingDrops(canvasWidth, canvasHeight, wavePhase, verticalOffset * canvasHeight, color)
        }

        // The canvas has a fixed size of waveWidth by three waveHeights (200 by 60dp with the
        // defaults), centered in the Box, so the caller's modifier sizes only the surrounding box.
        Canvas(
            modifier = Modifier
                .size(waveWidth, waveHeight * 3)
                .align(Alignment.Center),
            onDraw = onDraw
        )
    }
}

private fun createWavePath(
    drawScope: DrawScope,
    width: Float,
    height: Float,
    phase: Float,
    waveCount: Int,
    verticalOffset: Float
): Path {
    val path = Path()
    // amplitude is a quarter of the height, so with no offset the line stays between a quarter and
    // three quarters of the height; on a 60px canvas that is y 15 to 45.
    val amplitude = height / 4
    // frequency holds the length in pixels of one sine period: 200px across 4 waves gives 50px, so
    // x = 50 adds a full 2π to the angle. A waveCount of 0 makes it infinite, which leaves every
    // point at the same y, a flat line.
    val frequency = width / waveCount

    path.moveTo(0f, height / 2 + verticalOffset)

    // One point is added per whole pixel from 0 through width.toInt(). A fractional width leaves
    // the last sub-pixel span to the following lineTo.
    for (x in 0..width.toInt()) {
        val y = sin(2 * PI.toFloat() * x / frequency + phase) * amplitude +
                height / 2 + verticalOffset
        path.lineTo(x.toFloat(), y)
    }

    // Dropping to the bottom corners and closing turns the line into a region under the wave,
    // which the Fill pass paints. The Stroke pass outlines the same closed path, including its
    // bottom and side edges.
    path.lineTo(width, height)
    path.lineTo(0f, height)
    path.close()

    return path
}

private fun DrawScope.drawFallingDrops(
    width: Float,
    height: Float,
    phase: Float,
    verticalOffset: Float,
    color: Color
) {
    // Seven drops sit at fixed fractions of the width, and each sways by cos(phase + i)·20, so up
    // to 20px either side as the phase turns.
    val dropCount = 7
    val dropRadius = 4.dp.toPx()

    for (i in 0 until dropCount) {
        val dropX = (width / dropCount) * i + cos(phase + i) * 20
        // verticalOffset arrives already in pixels, so doubling it modulo height runs through the
        // height twice per cycle. Each drop is pushed 30px further per index and wrapped again,
        // then 0.2·height is added after wrapping, giving y from 0.2·height up to just under
        // 1.2·height. For height 180 and offset 45: 90 % 180 = 90, drop 2 adds 60 for 150, and
        // adding 36 gives 186.
        val dropY = (height * 0.2f) + ((verticalOffset * 2) % height + (i * 30)) % height

        // Alpha drops by 0.1 per index, from 0.7 for the first drop to 0.1 for the seventh.
        drawCircle(
            color = color,
            radius = dropRadius,
            center = Offset(dropX, dropY),
            alpha = 0.7f - (i * 0.1f)
        )
    }
}

/**
 * Stacks three wave loaders of decreasing heights with different settings, each resolving to the
 * wave overload through its backgroundColor or waveCount argument. Their phase periods come to
 * 2000 / 1.5 ≈ 1333ms, 1500 / 1.5 = 1000ms and 2000 / 2 = 1000ms.
 */
@Composable
fun VerticalWaveLoaderPreview() {
    Column(
        modifier = Modifier
            .background(Color(0xFFF5F5F5))
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        VerticalWaveLoader(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            color = Color(0xFF6200EE),
            backgroundColor = Color(0xFFBB86FC).copy(alpha = 0.2f)
        )

        VerticalWaveLoader(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            waveCount = 4,
            color = Color(0xFF03DAC5),
            backgroundColor = Color(0xFF03DAC5).copy(alpha = 0.2f),
            waveSpeed = 1.5f,
            animationDuration = 1500
        )

        VerticalWaveLoader(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            waveCount = 2,
            color = Color(0xFFFF0266),
            backgroundColor = Color(0xFFFF0266).copy(alpha = 0.2f),
            waveSpeed = 2f
        )
    }
}
