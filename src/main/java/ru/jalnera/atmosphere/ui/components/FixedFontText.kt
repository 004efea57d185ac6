package ru.jalnera.atmosphere.ui.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Text whose size ignores the system font scale, for rows and badges whose layout must not grow;
 * it is cut off with an ellipsis on one line.
 */
@Composable
fun FixedFontText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) {
    // Divides by the system scale so that it multiplies back to the style's size. For example, 16
    // sp at font scale 1.5 becomes 10.67 sp, which renders like 16 sp at scale 1.
    val fontScale = LocalDensity.current.fontScale
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = (style.fontSize.value / fontScale).sp),
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
