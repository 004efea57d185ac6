/*
 * Lists each language with the title of its songbook, and reports the tapped pair through
 * onLanguageClick.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook

/**
 * The languages a hymn can be read in, each with the songbook that holds it.
 */
@Composable
fun LanguageList(languages: List<LanguageAndSongbook>, onLanguageClick: (LanguageAndSongbook) -> Unit) {
    // Rows are keyed by position, and the whole row is clickable and hands back the same
    // LanguageAndSongbook object. A language with no name shows an empty headline.
    LazyColumn {
        items(languages) { languageAndSongbook ->
            ListItem(
                headlineContent = { Text(languageAndSongbook.language.name.orEmpty()) },
                supportingContent = { Text(languageAndSongbook.songbook.title) },
                modifier = Modifier.clickable { onLanguageClick(languageAndSongbook) }
            )
        }
    }
}
