package ru.jalnera.atmosphere.ui.screens.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Expand
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * Empty content description means screen readers get no label for this icon.
 */
val expandIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Expand,
        contentDescription = "",
        tint = MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f)
    )
}

/**
 * Tinted at full secondary color, while the expand icon uses half alpha.
 */
val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Search,
        contentDescription = "",
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Shows the hymn number in bold body text using the onBackground color.
 */
val hymnNumberText: @Composable (hymn: Hymn) -> Unit = { hymn ->
    Text(
        text = hymn.number.toString(),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
    )
}
