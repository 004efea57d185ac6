/*
 * Draws a text-size control as one padded row: a small "T", a slider and a large "T". The slider
 * shows textSize and passes every change to onValueChange, so the caller holds the size and
 * supplies the new value.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextResizer(textSize: Float, onValueChange: (Float) -> Unit, defaultTextSize: Float) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drawn at defaultTextSize, the slider's lower bound, so it previews the smallest size
        // that can be picked.
        Text(
            text = "T",
            fontSize = defaultTextSize.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        // Weight 1f gives the slider all the width left after the two glyphs. Its range runs from
        // defaultTextSize to 30; a default of 16 gives 16..30.
        CustomSlider(
            modifier = Modifier.weight(1f),
            value = textSize,
            onValueChange = onValueChange,
            valueRange = defaultTextSize..30f
        )
        // Fixed at 30sp to match the slider's upper bound.
        Text(
            text = "T",
            fontSize = 30.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}
