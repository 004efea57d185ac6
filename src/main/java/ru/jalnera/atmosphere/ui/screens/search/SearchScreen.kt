/*
 * Renders a hymn search screen: a header with a text field and filter toggles, a result area, and
 * a mini player bottom bar, all backed by SharedHymnsViewModel. Typing updates both the local
 * searchText and the view model's query, and a debounced collector on that query either searches
 * or clears the results. Results come back through hymnsByScreen under the SEARCH key. The filter
 * toggles and the filter button search at once, without the debounce, but only for queries longer
 * than one character.
 */
package ru.jalnera.atmosphere.ui.screens.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.screens.search.component.EmptyResults
import ru.jalnera.atmosphere.ui.screens.search.component.FilterBar
import ru.jalnera.atmosphere.ui.screens.search.component.SearchHeader
import ru.jalnera.atmosphere.ui.screens.search.component.SearchPlaceholder
import ru.jalnera.atmosphere.ui.screens.search.component.SearchResultsList
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

/**
 * Both view models default to Hilt-provided instances, and onHymnClick defaults to a no-op, so
 * result taps do nothing unless a caller supplies it.
 */
@Composable
fun SearchScreen(
    navController: NavController,
    playerViewModel: PlayerViewModel = hiltViewModel(),
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    onHymnClick: (String) -> Unit = {}
) {
    // collectAsState recomposes the screen whenever the view model publishes a new map.
    val hymnsByScreen by sharedHymnsViewModel.hymnsByScreen.collectAsState()
    // If the map has no SEARCH entry, an empty list is used, so EmptyResults shows for any
    // non-empty text.
    val hymns = hymnsByScreen[ScreenKey.SEARCH.value] ?: emptyList()

    // Состояния
    var searchText by rememberSaveable { mutableStateOf("") }
    // This flag and the one below survive configuration changes and are passed to every
    // performSearch call.
    var isGlobalSearch by rememberSaveable { mutableStateOf(false) }
    var isMatchExactSearch by rememberSaveable { mutableStateOf(false) }
    // The highlight map is passed to SearchResultsList; it uses plain remember, so it is lost when
    // the activity is recreated.
    val resultStates = remember { mutableStateMapOf<String, Boolean>() }
    // Unlike the delegated vars above, this holds the state object itself, so reads and writes go
    // through .value.
    var showDialog = remember { mutableStateOf(false) }


    // Дебаунс для поиска
    LaunchedEffect(searchText) {
        // LaunchedEffect is keyed on searchText, so each edit cancels this coroutine and starts a
        // new collection, restarting the 500 ms debounce window.
        launch {
            // debounce passes a query on only after 500 ms without a newer one, and collectLatest
            // cancels a still-running handler when the next value arrives.
            sharedHymnsViewModel.searchQuery
                .debounce(500)
                .collectLatest { query ->
                    if (query.isBlank()) {
                        // A blank query, whether empty or whitespace only, clears the results
                        // instead of searching.
                        sharedHymnsViewModel.resetSearchResults()
                    } else {
                        // This path searches even one-character queries. For "a", a search runs
                        // here after 500 ms, but toggling a filter with "a" does nothing.
                        sharedHymnsViewModel.performSearch(query, isGlobalSearch, isMatchExactSearch)
                    }
                }
        }
    }

    // On expand, the mini player navigates to HymnDetail with the hymn id as a string and the
    // screen key supplied by the player.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            StateFullMiniPlayer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
                    .defaultMinSize(minHeight = 64.dp),
                playerViewModel = playerViewModel,
                onExpandClick = { hymn, screenKey ->
                    val hymnId = hymn.id.toString()
                    navController.navigate(
                        Route.HymnDetail(hymnId, screenKey)
                    )
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // Заголовок поиска
            SearchHeader(
                searchText = searchText,
                onSearchTextChange = { newValue ->
                    searchText = newValue
                    sharedHymnsViewModel.updateSearchQuery(newValue)
                },
                onBackClick = {
                    searchText = ""
                    sharedHymnsViewModel.resetSearchResults()
                    navController.popBackStack()
                },
                onFilterClick = {
                    if (searchText.isNotBlank() && searchText.length > 1) {
                        // This uses the same length rule as triggerSearchIfNeeded and searches
                        // immediately, bypassing the debounce.
                        sharedHymnsViewModel.performSearch(searchText, isGlobalSearch, isMatchExactSearch)
                    }
                },
                onOptionsClick = {
                    showDialog.value = !showDialog.value
                }
            ) {
                // Фильтры
                FilterBar(
                    isGlobalSearch = isGlobalSearch,
                    isMatchExactSearch = isMatchExactSearch,
                    onToggleGlobal = {
                        isGlobalSearch = !isGlobalSearch
                        // повторно запускаем поиск
                        triggerSearchIfNeeded(searchText, sharedHymnsViewModel, isGlobalSearch, isMatchExactSearch)
                    },
                    onToggleExact = {
                        isMatchExactSearch = !isMatchExactSearch
                        // повторно запускаем поиск
                        triggerSearchIfNeeded(searchText, sharedHymnsViewModel, isGlobalSearch, isMatchExactSearch)
                    }
                )
            }

            // Основное содержимое
            when {
                // Если в поиске нет текста, то отображаем placeholder
                searchText.isEmpty() -> SearchPlaceholder()

                // Если результатов нет, то показываем это
                hymns.isEmpty() -> EmptyResults()

                else -> {
                    // This branch is reached only when the text is non-empty and the list has
                    // items. Whitespace-only text skips the placeholder.
                    SearchResultsList(
                        hymns = hymns,
                        searchText = searchText,
                        highlightStates = resultStates,
                        onHymnClick = onHymnClick
                    )
                }
            }
        }
    }

    // DIALOG
    if (showDialog.value) {
        // The dialog appears only while the flag is true, so every toggle here sets it back to
        // false. The confirm and text slots are empty.
        AlertDialog(
            onDismissRequest = { showDialog.value = !showDialog.value },
            confirmButton = { /* пусто */ },
            dismissButton = {
                OutlinedButton(
                    onClick = { showDialog.value = !showDialog.value },
                    content = { }
                )
            },
            text = { }
        )
    }
}

// Повторяет поиск, если запрос не пустой и длиннее одного символа
private fun triggerSearchIfNeeded(
    query: String,
    viewModel: SharedHymnsViewModel,
    isGlobal: Boolean,
    isExact: Boolean
) {
    // "ab" searches. "a" is too short and "  " is blank, so both are skipped.
    if (query.isNotBlank() && query.length > 1) {
        viewModel.performSearch(query, isGlobal, isExact)
    }
}
