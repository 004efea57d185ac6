/*
 * Builds the app's navigation graph from typed Route destinations and wires each screen to one
 * shared SharedHymnsViewModel and one PlayerViewModel, both created once at the host level.
 * List-style screens (home, favorites, history, search, collection hymns) get an onHymnClick
 * callback that navigates to HymnDetail and passes a screen key naming the screen the hymn was
 * opened from. The detail destination hands that key to the shared view model before drawing the
 * screen. Forward and back navigation use mirrored fade-and-slide animations.
 */
package ru.jalnera.atmosphere.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import java.util.UUID
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.screens.collection.CollectionHymnsScreen
import ru.jalnera.atmosphere.ui.screens.collection.CollectionScreen
import ru.jalnera.atmosphere.ui.screens.favorite.FavoriteScreen
import ru.jalnera.atmosphere.ui.screens.history.HistoryScreen
import ru.jalnera.atmosphere.ui.screens.home.HomeScreen
import ru.jalnera.atmosphere.ui.screens.hymn.HymnDetailsScreen
import ru.jalnera.atmosphere.ui.screens.more.MoreScreen
import ru.jalnera.atmosphere.ui.screens.radio.RadioScreen
import ru.jalnera.atmosphere.ui.screens.search.SearchScreen
import ru.jalnera.atmosphere.ui.screens.songbooks.SongbookManagerScreen
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

@Composable
fun AppNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {

    // Requested here rather than inside a destination, so it is not scoped to any single back
    // stack entry; every destination below receives this same instance, which lets the detail
    // screen see state set by the list screens.
    val sharedViewModel = hiltViewModel<SharedHymnsViewModel>()

    // Shared the same way, so playback state carries across all destinations.
    val playerViewModel = hiltViewModel<PlayerViewModel>()

    NavHost(
        navController = navController,
        startDestination = Route.Home,
        modifier = modifier,
        enterTransition = remember {
            {
                // Forward navigation fades the new screen in over 500 ms while it slides in from
                // 300 px to the right. The offset lambda ignores the full width it receives, so
                // the distance is a fixed 300 px on any screen size.
                fadeIn(animationSpec = tween(500)) +
                        slideInHorizontally(initialOffsetX = { 300 })
            }
        },
        exitTransition = remember {
            {
                // The outgoing screen slides 300 px to the left, so it moves the same way as the
                // incoming one.
                fadeOut(animationSpec = tween(500)) +
                        slideOutHorizontally(targetOffsetX = { -300 })
            }
        },
        popEnterTransition = remember {
            {
                // Back navigation mirrors the forward motion: the revealed screen enters from 300
                // px on the left, and the popped screen leaves toward the right.
                fadeIn(animationSpec = tween(500)) +
                        slideInHorizontally(initialOffsetX = { -300 })
            }
        },
        popExitTransition = remember {
            {
                fadeOut(animationSpec = tween(500)) +
                        slideOutHorizontally(targetOffsetX = { 300 })
            }
        }
    ) {
        composable<Route.Home> {
                // Keyed on navController so the screen receives the same callback object across
                // recompositions. The HOME key tags detail screens opened from here.
                val onHymnClick = remember(navController) {
                {hymnId: String ->
                        navController.navigate(Route.HymnDetail(hymnId = hymnId, screenKey = ScreenKey.HOME.value))} }
                HomeScreen(
                    navController = navController,
                    playerViewModel = playerViewModel,
                    sharedHymnsViewModel = sharedViewModel,
                    onHymnClick = onHymnClick
                )
            }

        composable<Route.Favorites> {
            val onHymnClick = remember(navController) {
                {hymnId: String ->
                    navController.navigate(Route.HymnDetail(hymnId = hymnId, screenKey = ScreenKey.FAVORITE.value))} }
            FavoriteScreen(
                playerViewModel = playerViewModel,
                sharedHymnsViewModel = sharedViewModel,
                navController = navController,
                onHymnClick = onHymnClick
            )
        }

        composable<Route.History> {
            val onHymnClick = remember(navController) {
                {hymnId: String ->
                    navController.navigate(Route.HymnDetail(hymnId = hymnId, screenKey = ScreenKey.HISTORY.value))} }
            HistoryScreen(
                playerViewModel = playerViewModel,
                sharedHymnsViewModel = sharedViewModel,
                navController = navController,
                onHymnClick = onHymnClick
            )
        }

        composable<Route.Search> {
            // hymnId is already a String, so toString() passes it through unchanged.
            val onHymnClick = remember(navController) {
                {hymnId: String ->
                    navController.navigate(Route.HymnDetail(hymnId = hymnId.toString(), screenKey = ScreenKey.SEARCH.value))} }
            SearchScreen(
                navController = navController,
                playerViewModel = playerViewModel,
                sharedHymnsViewModel = sharedViewModel,
                onHymnClick = onHymnClick
            )
        }

        composable<Route.CollectionHymns> { backStackEntry ->
            val collectionHymnsRoute = backStackEntry.toRoute<Route.CollectionHymns>()
            // The remember key is the whole route object, so opening a different collection builds
            // a new callback that carries the new id.
            val collectionId = collectionHymnsRoute.collectionId
            // The detail screen's key remembers which collection the hymn was opened from
            val onHymnClick = remember(navController, collectionHymnsRoute) {
                { hymnId: String ->
                    navController.navigate(Route.HymnDetail(hymnId = hymnId, screenKey = ScreenKey.COLLECTIONS.value + ":" + collectionHymnsRoute.collectionId))
                }
            }
            CollectionHymnsScreen(
                collectionId = collectionId,
                navController = navController,
                playerViewModel = playerViewModel,
                sharedHymnsViewModel = sharedViewModel,
                onHymnClick = onHymnClick
            )
        }

        composable<Route.More> {
            MoreScreen(
                playerViewModel = playerViewModel,
                navController = navController
            )
        }

        composable<Route.RadioStations> {
            // Takes no view models, unlike the other destinations.
            RadioScreen()
        }

        composable<Route.SongbookManager> {
            SongbookManagerScreen(
                navController = navController,
                playerViewModel = playerViewModel
            )
        }

        composable<Route.Collections> {
            CollectionScreen(
                navController = navController,
                playerViewModel = playerViewModel
            )
        }


        composable<Route.HymnDetail> { backStackEntry ->
            val hymnIdRoute = backStackEntry.toRoute<Route.HymnDetail>()
            // Runs on each composition of this destination before the screen is built. This keeps
            // the shared view model's current screen key matched to the detail entry being shown,
            // including composite keys of the form collections key, colon, id.
            sharedViewModel.updateCurrentScreenKey(hymnIdRoute.screenKey)
            // UUID.fromString throws IllegalArgumentException for text that is not in UUID form.
            // Every caller that navigates here must therefore pass a hymn id in UUID string form,
            // or this destination fails while composing.
            val hymnIdUUID = UUID.fromString(hymnIdRoute.hymnId)
            HymnDetailsScreen(
                playerViewModel = playerViewModel,
                hymnId = hymnIdUUID,
                screenKeyCode = hymnIdRoute.screenKey,
                sharedHymnsViewModel = sharedViewModel,
                navController = navController
            )
        }
    }
}
