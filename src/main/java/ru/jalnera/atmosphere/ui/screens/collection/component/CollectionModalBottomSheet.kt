/*
 * Renders a scrollable list for choosing collections: a header row with a dismiss button, a title
 * and a create button, followed by one checkbox row per collection. Row contents come from
 * collectionsUiState, and check marks come from selectedCollectionsUiState. Every tap is passed to
 * onToggleCollection, so the caller owns the selection. Top-level composable lambdas supply a
 * close icon, a create-new label and an empty lazy item.
 */
package ru.jalnera.atmosphere.ui.screens.collection.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlin.text.titlecase
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.ui.screens.state.CollectionsUiState

/**
 * Holds no state of its own, so a checkbox changes only after the caller supplies an updated
 * selectedCollectionsUiState.
 */
@Composable
fun CollectionListComponent(
    collectionsUiState: CollectionsUiState<List<Collection>>,
    selectedCollectionsUiState: CollectionsUiState<List<Collection>>,
    onToggleCollection: (Collection) -> Unit,
    onCreateClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // fillMaxHeight(.5F) caps the list at half the available height, and longer lists scroll
    // inside that space.
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight(.5F)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
    ) {
        // The header is an ordinary first lazy item, so it scrolls away with the rows rather than
        // staying pinned.
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = { onDismissRequest.invoke() },
                        content = { Icon(Icons.Default.Clear, null) }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.collections),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                OutlinedButton(
                    onClick = onCreateClicked,
                    modifier = Modifier.padding(),
                    content = { Text(stringResource(R.string.plus)) },
                )
            }
        }

        // Loading adds a single spinner below the header, and Error adds nothing, so only the
        // header shows.
        when (collectionsUiState) {
            is CollectionsUiState.Success -> {
                val collections = (collectionsUiState).collections
                // Any non-Success selection state falls back to an empty list, so every row then
                // shows unchecked.
                val selectedCollections = if (selectedCollectionsUiState is CollectionsUiState.Success)
                    (selectedCollectionsUiState).collections else listOf()
                // The lambda parameter is an index into collections, which the click handlers also
                // read.
                items(collections.size) {
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Tapping anywhere on the row toggles the same way as tapping the
                                // checkbox.
                                onToggleCollection(collections[it])
                            }
                            .fillMaxWidth()
                            .padding(1.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Membership uses Collection's equals, so a selected entry must compare
                        // equal to the listed one to show as checked.
                        val isSelected = selectedCollections.contains(collections[it])
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { _ -> onToggleCollection(collections[it]) }
                        )
                        Text(
                            collections[it].name,
                            modifier = Modifier,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // A divider follows every row, including the last.
                    HorizontalDivider(thickness = .3f.dp)
                }
            }

            is CollectionsUiState.Loading -> {
                item {
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                }
            }

            is CollectionsUiState.Error -> Unit
        }
    }
}

/**
 * A down-arrow icon tinted with the theme's secondary colour.
 */
val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowDown,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * The RowScope receiver means this content can only be placed where a Row scope is provided.
 */
val createNewIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Create New",
        tint = MaterialTheme.colorScheme.secondary
    )
    Spacer(modifier = Modifier.width(0.dp))
    Text(stringResource(R.string.create).replaceFirstChar {
        // Capitalises only the first character using the default locale, so "create" becomes
        // "Create" and an already capitalised string is unchanged.
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    })
}

/**
 * Emits nothing.
 */
val emptyItem: @Composable LazyItemScope.() -> Unit = { }
