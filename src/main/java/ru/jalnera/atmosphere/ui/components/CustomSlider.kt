package ru.jalnera.atmosphere.ui.components

import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's slider: a Material 3 slider over a continuous range.
 */
@Composable
fun CustomSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier
) {
    // No steps are passed, so the value moves continuously within valueRange.
    Slider(value = value, onValueChange = onValueChange, valueRange = valueRange, modifier = modifier)
}
