/*
 * Idle state of the search screen: a decorative search icon above two explanatory texts, all
 * centred.
 */
package ru.jalnera.atmosphere.ui.screens.search.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R

/**
 * Shown before anything is typed: what can be searched, and how to search by chord.
 */
@Composable
fun SearchPlaceholder() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and rely on the texts below.
        Icon(Icons.Outlined.Search, contentDescription = null)
        Text(stringResource(R.string.search_placeholder), textAlign = TextAlign.Center)
        Text(stringResource(R.string.chord_search_html), textAlign = TextAlign.Center)
    }
}
