/*
 * A stateless row of two filter chips. Each chip's selected look comes only from the flag passed
 * in, and a tap only calls the matching callback. The caller must flip its own state for a chip to
 * change.
 */
package ru.jalnera.atmosphere.ui.screens.search.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R

/**
 * The two search toggles: all downloaded songbooks instead of the current one, and whole words
 * only.
 */
@Composable
fun FilterBar(
    isGlobalSearch: Boolean,
    isMatchExactSearch: Boolean,
    onToggleGlobal: () -> Unit,
    onToggleExact: () -> Unit
) {
    Row(modifier = Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // If onToggleGlobal leaves isGlobalSearch as it was, the chip keeps showing its old
        // selection.
        FilterChip(
            selected = isGlobalSearch,
            onClick = onToggleGlobal,
            label = { Text(stringResource(R.string.global_search)) }
        )
        FilterChip(
            selected = isMatchExactSearch,
            onClick = onToggleExact,
            label = { Text(stringResource(R.string.exact_match)) }
        )
    }
}
