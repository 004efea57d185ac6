/*
 * Shows the hymns stored under the history key of the shared hymns view model as a swipeable list,
 * inside a scaffold with the bottom navigation bar and a mini player. On first composition it asks
 * the view model to load the history hymns, and the list recomposes whenever the hymnsByScreen
 * flow emits. The list's scroll position follows selectedSongIndex from the same view model. A tap
 * on a row passes the hymn id as a string to the caller, while a tap on the mini player navigates
 * straight to the hymn detail route.
 */
package ru.jalnera.atmosphere.ui.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.CustomListComponent
import ru.jalnera.atmosphere.ui.components.HymnRow
import ru.jalnera.atmosphere.ui.components.MainBottomNavBar
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

/**
 * Both view models default to Hilt instances, so a caller can pass its own instances to share
 * state with other screens.
 */
@Composable
fun HistoryScreen(
    playerViewModel: PlayerViewModel = hiltViewModel(),
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    navController: NavController,
    onHymnClick: (String) -> Unit = {}
) {
    val selectedSongIndex by sharedHymnsViewModel.selectedSongIndex.collectAsState()
    val listState = rememberLazyListState()

    // Прокручиваем при изменении выбранного индекса
    LaunchedEffect(selectedSongIndex) {
        // listState is the shown list's state, so this scroll moves it. The effect restarts on each
        // change of selectedSongIndex, so a quick new selection cancels the running animation.
        listState.animateScrollToItem(selectedSongIndex)
    }

    val hymnsMap by sharedHymnsViewModel.hymnsByScreen.collectAsState()
    // A missing history key yields an empty list, so the placeholder shows until loading fills the
    // map.
    val hymnsForHistory = hymnsMap[ScreenKey.HISTORY.value].orEmpty()
    // The Unit key runs this once each time the screen enters composition, so returning to the
    // screen reloads the history.
    LaunchedEffect(Unit) {
        sharedHymnsViewModel.loadHymnsForHistory()
    }

    Scaffold(topBar = {}, bottomBar = {
        MainBottomNavBar(navController.currentBackStackEntry?.destination?.route, onTabSelected = { route ->
            navController.navigate(route) {
                // Removing the target's existing entry, plus single top, keeps repeated tab taps
                // from stacking copies of a screen.
                popUpTo(route) { inclusive = true }
                launchSingleTop = true
            }
        }, miniPlayerContent = {
            StateFullMiniPlayer(playerViewModel = playerViewModel, onHymnClick = { hymn, screenKey ->
                navController.navigate(Route.HymnDetail(hymn.id.toString(), screenKey))
            })
        })
    }) { padding ->
        Box(modifier = Modifier.padding(paddingValues = padding), contentAlignment = Alignment.TopStart) {
            // This branch is also taken briefly before the first load completes.
            if (hymnsForHistory.isEmpty()) {
                NoDataScreen {}
            } else {
                // Keying by id keeps each row's composable state tied to its hymn when the list
                // changes.
                CustomListComponent(
                    state = listState,
                    hymns = hymnsForHistory,
                    key = { it.id },
                ) { index, it, openedId ->
                    HymnRow(
                        it,
                        isSwipeable = true,
                        isSelected = false,
                        openSwipeId = openedId,
                        onAddToFavorites = {},
                        onAddToPlaylist = {},
                        onDelete = {},
                        onHymnClick = { hymnId ->
                            onHymnClick.invoke(hymnId.toString())
                        })
                }
            }
        }
    }
}
