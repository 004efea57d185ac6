/*
 * Draws each string as a full-width tappable row with a thin divider below, and hands the tapped
 * string to onOptionSelected.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MoreOptions(
    options: List<String>,
    onOptionSelected: (String) -> Unit
) {
    Column {
        // Rows keep list order; an empty list draws nothing, and duplicate strings report the same
        // value.
        options.forEach { option ->
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .clickable { onOptionSelected(option) }
            ) {
                Text(
                    text = option,
                    modifier = Modifier.padding(16.dp)
                )
            }
            // This divider also follows the last row.
            HorizontalDivider(thickness = 0.5.dp)
        }
    }
}
