/*
 * Shows favorite hymns in a list that can be reordered by dragging, with a clear-all action, a
 * bottom navigation bar and a mini player. Hymns come from the shared view model's per-screen map
 * under the favorites key. They are copied into a local state list, which the column renders and
 * edits, and each reorder writes the whole list back to the view model. Whenever the view-model
 * list changes, the local copy is replaced in full.
 */
package ru.jalnera.atmosphere.ui.screens.favorite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.ConfirmationDialog
import ru.jalnera.atmosphere.ui.components.DragDropLazyColumn
import ru.jalnera.atmosphere.ui.components.DraggableHymnItem
import ru.jalnera.atmosphere.ui.components.MainBottomNavBar
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel
import java.util.LinkedHashSet

/**
 * Opt-in is needed because Material 3 marks TopAppBar experimental. A clicked hymn's id is passed
 * to onHymnClick as a string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteScreen(
    playerViewModel: PlayerViewModel = hiltViewModel(),
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    navController: NavController,
    onHymnClick: (String) -> Unit = {}
) {
    // Controls whether the clear-all confirmation dialog is shown; remember keeps the flag across
    // recompositions.
    var showDeleteDialog = remember { mutableStateOf(false) }
    // Reading .value subscribes this composable, so each map the view model emits recomposes the
    // screen. A missing favorites entry yields an empty list.
    val hymnsByScreen = sharedHymnsViewModel.hymnsByScreen.collectAsState().value
    val viewModelHymns = hymnsByScreen[ScreenKey.FAVORITE.value] ?: emptyList()

    // Локальное состояние для управления перетаскиванием
    val localHymns = remember { mutableStateListOf(*viewModelHymns.toTypedArray()) }
    val (isSelectionMode, setSelectionMode) = remember { mutableStateOf(false) }
    // The selection starts as a LinkedHashSet, which keeps items in the order they were added.
    val (selectedItems, setSelectedItems) = remember { mutableStateOf<Set<Hymn>>(LinkedHashSet()) }

    // Синхронизация с viewModelHymns
    LaunchedEffect(viewModelHymns) {
        // Clearing and refilling changes the same state list instead of swapping it, so the column
        // keeps one list object. The effect reruns only when the new list is not equal to the
        // previous key.
        localHymns.clear()
        localHymns.addAll(viewModelHymns)
    }

    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        sharedHymnsViewModel.loadHymnsForFavorites()
    }

    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    if (localHymns.isNotEmpty()) {
                        // The clear action appears only while the local list has items, matching
                        // the empty-screen branch below.
                        IconButton(onClick = {
                            showDeleteDialog.value = true
                        }) {
                            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.clear))
                        }
                    }
                }
            )
        },
        bottomBar = {
            // Получаем текущий маршрут для BottomNavBar
            val backStackEntry = navController.currentBackStackEntry
            val currentRoute = backStackEntry?.destination?.route

            MainBottomNavBar(
                currentRoute = currentRoute,
                onNavigate = { route ->
                    navController.navigate(route) {
                        // Pops back to an existing entry for the target route, including that
                        // entry, then pushes a fresh one. launchSingleTop stops a second copy from
                        // stacking if the route is already on top.
                        popUpTo(route) { inclusive = true }
                        launchSingleTop = true
                    }
                },
                miniPlayer = {
                    StateFullMiniPlayer(
                        playerViewModel = playerViewModel,
                        onExpandPlayer = { hymn, screenKey ->
                            val route = Route.HymnDetail(
                                hymnId = hymn.id.toString(),
                                screenKey = screenKey
                            )
                            navController.navigate(route)
                        }
                    )
                }
            )
        },

        ) { innerPadding ->
        Box(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()) {
            // Emptiness is judged on the local copy. The refresh button requests the favorites
            // load again.
            if (localHymns.isEmpty()) {
                NoDataScreen(onRefreshClick = {
                    sharedHymnsViewModel.loadHymnsForFavorites()
                })
            } else {
                // On reorder, the hymn at fromIndex moves to toIndex before saving. With [A, B, C,
                // D], moving 0 to 2 removes A, leaving [B, C, D], then inserts it at index 2,
                // giving [B, C, A, D]. The whole local list is then sent as the favorites order.
                DragDropLazyColumn(
                    listState = listState,
                    hymns = localHymns,
                    isSelectionMode = isSelectionMode,
                    selectedItems = selectedItems,
                    onSelectionModeChange = { _, _ -> },
                    onDeleteSelected = {
                        sharedHymnsViewModel.addHymnToFavorites(hymn = it)
                    },
                    onReorder = { fromIndex, toIndex ->

                        localHymns.add(toIndex, localHymns.removeAt(fromIndex))
                        sharedHymnsViewModel.updateHymnsOrder(
                            screen = ScreenKey.FAVORITE.value,
                            updatedHymns = localHymns
                        )
                    },
                    title = stringResource(R.string.favorites)
                ) { hymn, isDragging ->
                    DraggableHymnItem(
                        isDragging = isDragging,
                        hymn = hymn,
                        onHymnClick = { hymnId ->
                            onHymnClick(hymnId.toString())
                        }
                    )
                }
            }
        }
    }

    // Composed after the Scaffold so it draws above it. Confirming hides the dialog first, then
    // asks the view model to clear all favorites.
    if (showDeleteDialog.value) {
        ConfirmationDialog(
            message = stringResource(
                 R.string.are_you_sure_you_want, stringResource(R.string.delete), stringResource(
                    R.string.all_favorites
                )
            ),
            onConfirm = {
                showDeleteDialog.value = false
                sharedHymnsViewModel.clearAllFavorite()
            },
            onDismiss = { showDeleteDialog.value = false }
        )
    }
}
