/*
 * Header of the search screen; it keeps no state of its own. The text field shows searchText and
 * reports each edit through onSearchTextChange, so the caller holds the query and must feed each
 * change back. Each button only forwards its tap to its callback. Whatever the caller passes as
 * filters is placed under the button row in the same column.
 */
package ru.jalnera.atmosphere.ui.screens.search.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R

/**
 * The search field between a back button and the search and options buttons, with the filters
 * ([filters]) below it.
 */
@Composable
fun SearchHeader(
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onFilterClick: () -> Unit,
    onOptionsClick: () -> Unit,
    filters: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
            // Weight 1f gives the field all the width left after the three fixed-size icon
            // buttons, so a long query scrolls inside the field instead of pushing the buttons off
            // the row.
            OutlinedTextField(
                value = searchText,
                onValueChange = onSearchTextChange,
                placeholder = { Text(stringResource(R.string.search_hint)) },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // This button shows the Search icon and label, but its tap goes to onFilterClick.
            IconButton(onClick = onFilterClick) {
                Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.search))
            }
            IconButton(onClick = onOptionsClick) {
                Icon(Icons.Filled.MoreHoriz, contentDescription = stringResource(R.string.more_options))
            }
        }
        // Called inside the Column, so whatever the filters lambda emits stacks under the search
        // row at the column's padding.
        filters()
    }
}
