/*
 * Shows the user's collections as a reorderable list with multi-select, bulk delete and a bottom
 * sheet for creating or editing a collection. Data comes from CollectionViewModel.collections. The
 * screen asks the view model to fetch once, then mirrors each emission into a local snapshot list
 * that drag moves rearrange. Selection mode, the selected ids and the dialog and sheet flags are
 * local state. CollectionHeaderActions sets these through callbacks, and the ConfirmationDialog
 * and ModalBottomSheet drawn after the Scaffold read the flags and call the view model's delete,
 * create and edit methods.
 */
package ru.jalnera.atmosphere.ui.screens.collection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.CollectionEditCreateForm
import ru.jalnera.atmosphere.ui.components.ConfirmationDialog
import ru.jalnera.atmosphere.ui.components.DragDropLazyColumn
import ru.jalnera.atmosphere.ui.components.MainBottomNavBar
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.screens.collection.component.CollectionHeaderActions
import ru.jalnera.atmosphere.ui.screens.collection.component.CollectionItem
import ru.jalnera.atmosphere.ui.viewmodels.CollectionViewModel
import java.util.UUID

/**
 * Hosts the screen inside a Scaffold whose bottom bar holds the main navigation bar and a mini
 * player. The view models default to Hilt-provided instances.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionScreen(
    navController: NavController,
    playerViewModel: PlayerViewModel = hiltViewModel(),
    collectionViewModel: CollectionViewModel = hiltViewModel()
) {
    // Each new emission recomposes the screen. The empty check, the header actions and the edit
    // lookup read this value directly, while the rows read the list copied from it.
    val collections by collectionViewModel.collections.collectAsState()

    val listState = rememberLazyListState()
    var isSelectionMode by remember { mutableStateOf(false) }
    // A new set is assigned on every change instead of changing the set in place, because
    // mutableStateOf triggers recomposition only when the value is reassigned.
    var selectedIds by remember { mutableStateOf(setOf<UUID>()) }

    var showDeleteDialog by remember { mutableStateOf(false) }

    var showEditSheet by remember { mutableStateOf(false) }
    // A null id makes the edit sheet open with no collection, so its form calls createCollection.
    var editingId by remember { mutableStateOf<UUID?>(null) }
    var title by remember { mutableStateOf("") }

    // Passed to the header both as a value and as a setter, so the header controls its own sheet.
    var showSheet by remember { mutableStateOf(false) }

    // The list is seeded again from each emission of collections. It is the list shown, so drag
    // reorders and index lookups act on the rows the user sees.
    var list = remember(collections) { mutableStateListOf(*collections.toTypedArray()) }

    // The Unit key runs this once when the screen enters composition, not on each recomposition.
    // Results arrive later through collections.
    LaunchedEffect(Unit) {
        collectionViewModel.fetchCollections()
    }


    // Back is intercepted only while selection mode is on. Pressing it then clears the selection
    // and leaves the mode instead of leaving the screen.
    BackHandler(isSelectionMode) {
        if (isSelectionMode) {
            isSelectionMode = false
            selectedIds = mutableSetOf()
        } else {
            navController.popBackStack()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (isSelectionMode) {
                        // Formats the selected_items_count string with the set size, for example 3
                        // when three ids are selected.
                        Text(
                            text = stringResource(
                                R.string.selected_items_count,
                                selectedIds.size
                            ),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.collections),
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                },
                navigationIcon = {
                    if (isSelectionMode) {
                        // Does the same as the back press in selection mode: it leaves the mode
                        // and empties the selection.
                        IconButton(onClick = {
                            isSelectionMode = false
                            selectedIds = mutableSetOf()
                        }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "close"
                            )
                        }
                    }
                },
                actions = {

                    CollectionHeaderActions(
                        isSelectionMode,
                        { editingId = it },
                        { title = it },
                        { showEditSheet = it },
                        { showDeleteDialog = it },
                        selectedIds,
                        collections,
                        { showSheet = it },
                        showSheet,
                        { selectedIds = it }
                    )
                }
            )
        },
        bottomBar = {
            val navBackStackEntry = navController.currentBackStackEntry
            val currentRoute = navBackStackEntry?.destination?.route
            MainBottomNavBar(currentRoute,
                onNavigation = { route ->
                    navController.navigate(route) {
                        // Removes any existing entry for the target route, including that entry
                        // itself, before pushing it again, so tapping a tab does not stack copies
                        // of it.
                        popUpTo(route) { inclusive = true }
                        launchSingleTop = true
                    }
                }) {
                // Fills the nav bar's content slot. Tapping the card opens the hymn's detail,
                // passing its id as a string along with the screen value the player reports.
                StateFullMiniPlayer(
                    playerViewModel = playerViewModel,
                    onCardClick = { hymn, screen ->
                        navController.navigate(Route.HymnDetail(hymn.id.toString(), screen))
                    }
                )
            }

        }
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // Adds the id to the selection, or removes it if it is already selected
            fun toggleSelection(id: UUID) {
                // Example: with {a, b} selected, toggling b leaves {a}, and toggling c gives {a,
                // b, c}.
                val newSet = selectedIds.toMutableSet()
                if (selectedIds.contains(id)) {
                    newSet.remove(id)
                } else {
                    newSet.add(id)
                }
                selectedIds = newSet
            }

            // Tests collections, not list. The refresh action on the empty screen does nothing.
            if (collections.isEmpty()) {
                NoDataScreen(
                    onRefreshClick = {},
                )
            } else {
                // The callbacks in order are: click-by-index toggles list[index], single delete
                // sends one id to the view model, a no-op, and a move. A move from 0 to 2 on [A,
                // B, C] removes A to get [B, C], then inserts it at 2 to give [B, C, A]. The new
                // order exists only in list, and the next emission of collections rebuilds list
                // from it.
                DragDropLazyColumn(
                    listState,
                    list,
                    isSelectionMode,
                    selectedIds,
                    { index, _ -> toggleSelection(list[index].id!!) },
                    { collection -> collectionViewModel.deleteCollection(listOf(collection.id!!)) },
                    { _ -> },
                    { from, to ->
                        list.add(to, list.removeAt(from))
                    },
                    stringResource(R.string.collection_name)
                ) { item, isDragging ->
                    val isSelect = selectedIds.contains(item.id)
                    // In selection mode a click toggles the row, otherwise it opens that
                    // collection's hymns. A long press turns selection mode on and toggles the
                    // row, so long-pressing a row that is already selected deselects it.
                    CollectionItem(
                        collection = item,
                        isSelected = isSelect,
                        isSelectionMode = isSelectionMode,
                        onCollectionClick = {
                            if (isSelectionMode) {
                                toggleSelection(item.id!!)
                            } else {
                                navController.navigate(Route.CollectionHymns(item.id.toString()))
                            }
                        },
                        onLongPress = {
                            isSelectionMode = true
                            toggleSelection(item.id!!)
                        },
                        isDragging = isDragging
                    )
                }
            }
        }
    }


    // Drawn after the Scaffold so it appears over it. Confirming deletes every selected id in one
    // call, then resets the selection, the mode and the dialog flag.
    if (showDeleteDialog) {
        ConfirmationDialog(
            title = stringResource(R.string.delete_selected_items),
            onConfirm = {
                collectionViewModel.deleteCollection(selectedIds.toList())
                selectedIds = mutableSetOf()
                isSelectionMode = false
                showDeleteDialog = false
            },
            onDismiss = {
                showDeleteDialog = false
            }
        )
    }


    if (showEditSheet) {

        ModalBottomSheet(onDismissRequest = { showEditSheet = false }) {
            // Looks up the collection matching editingId in collections. The form gets null when
            // editingId is null or no collection matches. On submit it leaves selection mode,
            // creates a collection by name when the returned id is null, otherwise passes the
            // whole object to editCollection, and closes the sheet.
            CollectionEditCreateForm(
                collection = editingId?.let { id -> collections.find { it.id == id } },
                onDismiss = { showEditSheet = false },
                onCreate = {
                    isSelectionMode = false
                    if (it.id == null) {
                        collectionViewModel.createCollection(it.name)
                    } else {
                        collectionViewModel.editCollection(it)
                    }
                    showEditSheet = false
                },
            )
        }
    }
}
