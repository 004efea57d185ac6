package ru.jalnera.atmosphere.ui.components

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An outlined text field on one line. Disabled, it keeps the enabled colours, so it can serve as
 * a clickable label.
 */
@Composable
fun CustomOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true
) {
    // Only the disabled text, border and trailing icon colours are replaced with their
    // enabled-looking values. The other disabled colours keep the Material defaults.
    val colors = MaterialTheme.colorScheme
    // singleLine is always on, so Enter never adds a line and the field never grows in height.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        trailingIcon = trailingIcon,
        enabled = enabled,
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = colors.onSurface,
            disabledBorderColor = colors.outline,
            disabledTrailingIconColor = colors.onSurfaceVariant
        )
    )
}
