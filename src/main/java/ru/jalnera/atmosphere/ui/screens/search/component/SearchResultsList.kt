/*
 * Renders the search hits in a lazy list and bolds the first case-insensitive occurrence of the
 * trimmed query in each title. The caller owns highlightStates. A tap writes true under the hymn's
 * id string, and a row reads that entry to choose the tinted or the default container colour.
 */
package ru.jalnera.atmosphere.ui.screens.search.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * The results, with the searched text in bold in each title. A tapped result is opened and stays
 * marked in [highlightStates] (by hymn id) while the screen lives.
 */
@Composable
fun SearchResultsList(
    hymns: List<Hymn>,
    searchText: String,
    highlightStates: MutableMap<String, Boolean>,
    onHymnClick: (String) -> Unit
) {
    LazyColumn {
        // Keying rows by hymn id keeps each row's item state attached to its hymn when the result
        // list changes.
        items(hymns, key = { it.id }) { hymn ->
            val id = hymn.id.toString()
            ListItem(
                headlineContent = { Text(highlighted(hymn.title, searchText)) },
                supportingContent = { Text(hymn.songSongbookName) },
                leadingContent = { Text(hymn.number?.toString().orEmpty()) },
                colors = if (highlightStates[id] == true) {
                    ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                } else {
                    ListItemDefaults.colors()
                },
                modifier = Modifier.clickable {
                    // The mark is written before onHymnClick, so the map already holds the id when
                    // the callback runs.
                    highlightStates[id] = true
                    onHymnClick(id)
                }
            )
        }
    }
}

private fun highlighted(title: String, searchText: String) = buildAnnotatedString {
    // A blank query yields -1, so the title is appended unstyled. Otherwise the trimmed query is
    // looked up ignoring case. Example: title "Amazing grace" and query " Grace " give start 8.
    val start = if (searchText.isBlank()) -1 else title.indexOf(searchText.trim(), ignoreCase = true)
    if (start < 0) {
        append(title)
    } else {
        // The end uses the trimmed length so it matches what was searched. In the example, end is
        // 8 + 5 = 13: "Amazing " stays plain, "grace" is bold, and an empty tail follows.
        val end = start + searchText.trim().length
        append(title.substring(0, start))
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(title.substring(start, end)) }
        append(title.substring(end))
    }
}
