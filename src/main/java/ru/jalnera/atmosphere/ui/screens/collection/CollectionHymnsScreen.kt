/*
 * Shows the hymns of one collection in a scaffold with a back button, a mini player and a
 * reorderable list. The list comes from the shared hymns view model, stored under a screen key
 * built from the collection id, and is requested once when the screen enters composition. A local
 * copy mirrors that list so drag moves can be applied in place and then sent back to the view
 * model as the new order. Tapping a hymn in the mini player opens its detail route, and a
 * confirmation dialog can clear favorites.
 */
package ru.jalnera.atmosphere.ui.screens.collection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import java.util.UUID
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.ConfirmationDialog
import ru.jalnera.atmosphere.ui.components.DragDropLazyColumn
import ru.jalnera.atmosphere.ui.components.DraggableHymnItem
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

/**
 * Both view models default to Hilt instances from the current ViewModelStoreOwner. collectionId
 * must parse as a UUID, because UUID.fromString throws IllegalArgumentException otherwise. The
 * hymn click callback receives the click argument converted to a string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionHymnsScreen(
    collectionId: String,
    navController: NavController,
    playerViewModel: PlayerViewModel = hiltViewModel(),
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    onHymnClick: (String) -> Unit = {}
) {
    // The key joins the collections screen prefix and the id with a colon, so each collection gets
    // its own slot in the shared map. The same key is used when the new order is written back.
    val screenKey = "${ScreenKey.COLLECTIONS.value}:$collectionId"

    val hymnsListMap by sharedHymnsViewModel.hymnsByScreen.collectAsState()
    // Until the load stores a list under this key, the lookup falls back to an empty list, so the
    // screen shows the no-data view and an empty title.
    val hymnsList = hymnsListMap[screenKey] ?: emptyList()

    // Filled only at first composition, because remember has no key here; later updates come
    // through the effect below.
    val localHymns = remember { mutableStateListOf(*hymnsList.toTypedArray()) }
    var showClearDialog by remember { mutableStateOf(false) }
    var isEditing by remember { mutableStateOf(false) }
    var selectedIds by remember { mutableStateOf(emptySet<UUID>()) }

    // Runs again whenever the collected list changes and replaces the local copy wholesale, so it
    // follows the view model state after a move or a delete.
    LaunchedEffect(hymnsList) {
        localHymns.clear()
        localHymns.addAll(hymnsList)
    }
    val state = rememberLazyListState()

    // Keyed on Unit, so the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        sharedHymnsViewModel.loadHymnsForCollection(UUID.fromString(collectionId))
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = if (hymnsList.isNotEmpty()) {
                            // The collection name is taken from the first hymn's parentName, so it
                            // only shows once at least one hymn is loaded.
                            hymnsList[0].parentName
                        } else {
                            ""
                        },
                        style = MaterialTheme.typography.headlineMedium
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        navController.popBackStack()
                    }) {
                        Icon(Icons.Default.ArrowBack, "Back")
                    }
                }
            )
        },
        bottomBar = {
            StateFullMiniPlayer(
                modifier = Modifier.fillMaxWidth()
                    .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
                    .defaultMinSize(minHeight = 64.dp)
                    .selectableGroup(),
                viewModel = playerViewModel
            ) { hymn, currentRoute ->
                navController.navigate(
                    Route.HymnDetail(hymn.id.toString(), currentRoute)
                )
            }
        }, content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                if (hymnsList.isEmpty()) {
                    NoDataScreen()
                } else {
                    // In onMove, removeAt returns the dragged hymn and add puts it back at the
                    // target index. For [A, B, C] with from 0 and to 2, removal leaves [B, C] and
                    // insertion gives [B, C, A]. The whole reordered list is then passed to
                    // updateHymnsOrder under the screen key. Deleting calls
                    // removeSongFromCollection with the hymn and the parsed collection id.
                    DragDropLazyColumn(
                        listState = state,
                        items = hymnsList,
                        isEditing = isEditing,
                        selectedIds = selectedIds,
                        onSelectionChange = { _, _ -> },
                        onDeleteSelected = { hymn ->
                            sharedHymnsViewModel.removeSongFromCollection(hymn, UUID.fromString(collectionId))
                        },
                        onExitEditing = {
                        },
                        onMove = { from, to ->
                            localHymns.add(to, localHymns.removeAt(from))
                            // Delegate state update to ViewModel
                            sharedHymnsViewModel.updateHymnsOrder(screenKey, localHymns)
                        },
                        title = stringResource(R.string.delete_hymns),
                    ) { item, isDragging ->
                        DraggableHymnItem(
                            isDragging = isDragging,
                            hymn = item,
                            onClick = {
                                onHymnClick(it.toString())
                            })
                    }
                }
            }
        }
    )
    // Drawn after the Scaffold so it appears on top of it. Confirming hides the dialog first and
    // then asks the view model to clear all favorites; dismissing only hides it.
    if (showClearDialog) {
        val message = stringResource(R.string.are_you_sure_you_want, R.string.favorites)
        ConfirmationDialog(
            message = message,
            onConfirm = {
                showClearDialog = false
                sharedHymnsViewModel.clearAllFavorite()
            },
            onDismiss = { showClearDialog = false }
        )
    }
}
