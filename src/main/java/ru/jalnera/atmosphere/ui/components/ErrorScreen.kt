/*
 * Shows a centred error screen with a fixed heading, the given message in the theme's error colour
 * and a retry button that calls onRetry.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R

/**
 * Shows what failed and a button that tries again.
 */
@Composable
fun ErrorScreen(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // The caller's modifier is applied first. The column then fills its space with 24 dp padding
    // and centres its three children vertically, 16 dp apart.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.error), style = MaterialTheme.typography.titleLarge)
        Text(message, color = MaterialTheme.colorScheme.error)
        // The button's label comes from the refresh string, and onRetry is passed through as the
        // click handler.
        Button(onClick = onRetry) { Text(stringResource(R.string.refresh)) }
    }
}
