/*
 * Fills the space it is given and centres the no-results message in it. It takes no input, so the
 * caller decides when the results count as empty.
 */
package ru.jalnera.atmosphere.ui.screens.search.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.jalnera.atmosphere.R

@Composable
fun EmptyResults() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.no_results))
    }
}
