/*
 * Draws the home hymn screen and its sheet for adding a hymn to collections. HomeScreen reads the
 * home list, view mode, sort order, paging flags and collection state from SharedHymnsViewModel
 * flows. User actions go back to that view model, to the NavController, or to the onHymnClick
 * callback. Toast texts pass through a nullable state that a LaunchedEffect shows and then clears.
 * Choosing "add to collection" on a row stores that hymn and opens a modal sheet, which works on
 * the stored hymn until the sheet closes. Helpers at the end compute a grid cell width and supply
 * icon and hymn-number composables.
 */
package ru.jalnera.atmosphere.ui.screens.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Expand
import androidx.compose.material.icons.outlined.FormatListNumbered
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.common.utils.SortHymns
import ru.jalnera.atmosphere.common.utils.ViewMode
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.CollectionEditCreateForm
import ru.jalnera.atmosphere.ui.components.CustomGridComponent
import ru.jalnera.atmosphere.ui.components.CustomListComponent
import ru.jalnera.atmosphere.ui.components.CustomOutlinedTextField
import ru.jalnera.atmosphere.ui.components.HymnRow
import ru.jalnera.atmosphere.ui.components.MainBottomNavBar
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.ReusableModalBottomSheet
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.components.showToastMessage
import ru.jalnera.atmosphere.ui.screens.collection.component.CollectionListComponent
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

/**
 * The two view models default to Hilt instances scoped to the current navigation entry.
 * onHymnClick receives the hymn id as a string, from both list and grid mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    playerViewModel: PlayerViewModel = hiltViewModel(),
    navController: NavController,
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    onHymnClick: (String) -> Unit = {}
) {
    val mContext = LocalContext.current
    val currentSongIndex = sharedHymnsViewModel.selectedSongIndex.collectAsState().value
    val currentScreen = sharedHymnsViewModel.currentScreen.collectAsState().value
    // Only the HOME entry of the per-screen map is used, and a missing entry becomes an empty
    // list. Whether this list is empty decides between the bars plus list and the NoDataScreen.
    val list =
        sharedHymnsViewModel.hymnsByScreen.collectAsState().value[ScreenKey.HOME.value].orEmpty()
    val viewMode by sharedHymnsViewModel.viewMode.collectAsState()
    val sorted by sharedHymnsViewModel.sortHymns.collectAsState()
    val transitionState =
        remember { MutableTransitionState(sorted).apply { targetState = sorted } }
    val isLoadingMore by sharedHymnsViewModel.isLoadingMore.collectAsState()
    val hasMoreData by  sharedHymnsViewModel.hasMoreData.collectAsState()
    val transition = updateTransition(transitionState, label = "transition")
    val rotationDegree by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 300) },
        label = "rotationDegreeTransition"
    ) {
        // The rotation target follows `sorted`: ASC maps to 180 degrees and any other value maps
        // to 0, animated over 300 ms.
        if (sorted == SortHymns.ASC) 180f else 0f
    }

    // Only list mode receives this state, so the scroll to the selected song below has an effect
    // only in that mode.
    val scrollState = rememberLazyListState()
    // Holds a message waiting to be shown, or null; callbacks set it and the effect below shows
    // it.
    val toastMessage = remember { mutableStateOf<String?>(null) }
    val collectionUiState by sharedHymnsViewModel.collectionUiState.collectAsState()
    val selectedSongCollections = sharedHymnsViewModel.selectedSongCollections.collectAsState()
    // Skipping the partially expanded state makes the collection sheet open straight to full
    // height.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The hymn whose collections the sheet is editing. It is set before the sheet opens and
    // cleared on each dismiss path.
    val selectedHymn = remember { mutableStateOf<Hymn?>(null) }
    val openCollectionBottomSheet = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Runs on first composition and again on every change of the selected index, scrolling the
    // list so that item is shown.
    LaunchedEffect(key1 = currentSongIndex) {
        scrollState.animateScrollToItem(currentSongIndex)
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. It loads the home
    // hymns, passing true, only if the list is empty at that moment.
    LaunchedEffect(Unit) {
        if (list.isEmpty()) {
            sharedHymnsViewModel.loadHymnsForHome(true)
        }
    }
    // Resetting to null after the toast lets the same text trigger the effect again later. The
    // restart caused by the null value passes through `let` without doing anything.
    LaunchedEffect(key1 = toastMessage.value) {
        toastMessage.value?.let { message ->
            mContext.showToastMessage(message)
            toastMessage.value = null
        }
    }
    // The top and bottom bars are composed only when the home list has hymns, so the empty state
    // fills the whole screen.
    Scaffold(topBar = {
        if (list.isNotEmpty()) {
            Column {
                // The read-only field shows the first hymn's songbook name and size, for example
                // "Name (250)". Tapping the field opens the songbook manager.
                TopAppBar(title = {
                    CustomOutlinedTextField(
                        value = if (list.isNotEmpty()) "${list[0].songSongbookName} (${list[0].songSongbookHymnsSize})" else "",
                        onValueChange = {},
                        modifier = Modifier
                            .clickable { navController.navigate(Route.SongbookManager) }
                            .fillMaxWidth(),
                        trailingIcon = {
                            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                        },
                        enabled = false
                    )
                }, actions = {
                    Row(
                        modifier = Modifier.padding(end = 4.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The button switches between the two view modes through the view model,
                        // which stores the new mode.
                        IconButton(onClick = {
                            sharedHymnsViewModel.toggleViewMode(
                                when (viewMode) {
                                    ViewMode.LIST -> ViewMode.GRID
                                    ViewMode.GRID -> ViewMode.LIST
                                }
                            )
                        }) {
                            // The icon shows the mode the button switches to: the grid icon while
                            // in list mode, and the numbered-list icon while in grid mode.
                            when (viewMode) {
                                ViewMode.LIST -> {
                                    Icon(
                                        imageVector = Icons.Outlined.GridView,
                                        contentDescription = "",
                                        tint = MaterialTheme.colorScheme.secondary
                                    )
                                }

                                ViewMode.GRID -> {
                                    Icon(
                                        imageVector = Icons.Outlined.FormatListNumbered,
                                        contentDescription = "",
                                        tint = MaterialTheme.colorScheme.secondary
                                    )
                                }
                            }
                        }
                        IconButton(onClick = { navController.navigate(Route.Search) }) {
                            Icon(Icons.Default.Search, contentDescription = stringResource(R.string.search))
                        }
                    }
                })
            }
        }
    }, bottomBar = {
        if (list.isNotEmpty()) {
            // The mini player is the bar's content. Tapping its hymn opens the detail route with
            // the hymn id and the screen key that the player supplies.
            MainBottomNavBar(
                route = navController.currentBackStackEntry?.destination?.route,
                onNavigate = {
                    navController.navigate(it) {
                        // Popping up to the target route inclusively removes an existing copy of
                        // it from the back stack before the new entry is pushed. launchSingleTop
                        // also stops a duplicate entry when the route is already on top.
                        popUpTo(it){inclusive = true}
                        launchSingleTop = true
                    }
                },
                content = {
                    StateFullMiniPlayer(
                        model = playerViewModel,
                        onHymnClick = { hymn, screenKey ->
                            navController.navigate(Route.HymnDetail(hymn.id.toString(), screenKey))
                        })
                }
            )
        }

    }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With no hymns, the screen offers a button that goes to the songbook manager to
            // download a songbook.
            if (list.isEmpty()) {
                NoDataScreen(onRefreshClick = {
                    navController.navigate(Route.SongbookManager)
                }, btnText = R.string.download_songbook)
            } else {

                when (viewMode) {
                    ViewMode.LIST -> {
                        // Rows are keyed by hymn id. Load-more is ignored while a page is loading
                        // or when no data is left. The favorite action adds the hymn through the
                        // view model, reloads the home list, then builds the toast. The pin action
                        // builds its toast from the row's current isPinned value before calling
                        // pinSong, so the text describes the change being made. "Add to
                        // collection" stores the hymn, asks the view model for that song's
                        // collections, and opens the sheet.
                        CustomListComponent(
                            state = scrollState,
                            hymns = list,
                            key = { it.id },
                            onLoadMore = {
                                if(!isLoadingMore && hasMoreData)sharedHymnsViewModel.loadMoreHymnsForHome()
                            },
                        ) { _, hymn, openSwipeId ->
                            HymnRow(
                                hymn = hymn,
                                openSwipeId = openSwipeId,
                                onFavoriteClick = { favoriteHymn ->
                                    sharedHymnsViewModel.addHymnToFavorites(favoriteHymn)
                                    sharedHymnsViewModel.loadHymnsForHome()
                                    // The flag still holds the state from before the toggle
                                    toastMessage.value = if (favoriteHymn.isFavorite) {
                                        "${favoriteHymn.title} ${mContext.getString(R.string.removed_from_favorites)}"
                                    } else {
                                        "${favoriteHymn.title} ${mContext.getString(R.string.added_to_favorites)}"
                                    }
                                },
                                onAddToCollectionClick = {
                                    selectedHymn.value = it
                                    sharedHymnsViewModel.loadSelectedCollectionsForSong(it)
                                    openCollectionBottomSheet.value = true
                                },
                                onPinClick = { pinnedHymn ->
                                    toastMessage.value = if (hymn.isPinned) {
                                        "${hymn.title} ${mContext.getString(R.string.unpinned)}"
                                    } else {
                                        "${hymn.title} ${mContext.getString(R.string.pinned)}"
                                    }
                                    sharedHymnsViewModel.pinSong(pinnedHymn.id)
                                }
                            ) { hymnId ->
                                onHymnClick(hymnId.toString())
                            }
                        }
                    }

                    // The grid gets no scroll state and shows each hymn's number as the cell
                    // content. It uses the same load-more guard as the list.
                    ViewMode.GRID -> {
                        CustomGridComponent(
                            hymns = list,
                            onHymnClick = {
                                onHymnClick(it.id.toString())
                            },
                            onLoadMore = {
                                if(!isLoadingMore && hasMoreData)sharedHymnsViewModel.loadMoreHymnsForHome()
                            }
                        ) { hymnNumberText(it) }
                    }
                }
            }

        }
    }
    // The sheet exists in composition only while this flag is true. Setting it to false removes
    // the sheet at once, together with its remembered form state.
    if (openCollectionBottomSheet.value) {
        ReusableModalBottomSheet(
            sheetState = modalBottomSheetState,
            onDismiss = {
                coroutineScope.launch {
                    // hide() suspends while the animation runs, so it is launched in a coroutine.
                    // The flag and the selection are cleared without waiting for it to finish.
                    modalBottomSheetState.hide()
                }
                openCollectionBottomSheet.value = false
                selectedHymn.value = null
            }
        ) {
            // This flag is remembered inside the sheet content, so it returns to false each time
            // the sheet reopens. That way the sheet always starts on the collection list.
            var showCreateForm by remember { mutableStateOf(false) }
            if (!showCreateForm) {
                // Arguments in order: the tap on a collection toggles the hymn's membership, the
                // second lambda switches to the create form, and the trailing lambda closes the
                // sheet like onDismiss.
                CollectionListComponent(
                    collectionsUiState = collectionUiState,
                    selectedCollectionsUiState = selectedSongCollections.value,
                    { collection ->
                        if (sharedHymnsViewModel.isCollectionSelected(collection)) {
                            // With no stored hymn, the lambda returns early. The membership, the
                            // toast and the open flag all stay as they are.
                            val hymn = selectedHymn.value ?: return@CollectionListComponent
                            // The collection's id must be non-null here, because `!!` throws on
                            // null. The same holds for the add branch.
                            sharedHymnsViewModel.removeSongFromCollection(hymn, collection.id!!)
                            toastMessage.value =
                                "${selectedHymn.value!!.title} ${mContext.getString(R.string.revoked_from)} ${collection.name}"
                        } else {
                            val hymn = selectedHymn.value ?: return@CollectionListComponent
                            sharedHymnsViewModel.addSongToCollection(hymn, collection.id!!)
                            toastMessage.value =
                                "${selectedHymn.value!!.title} ${mContext.getString(R.string.added_to)} ${collection.name}"
                        }
                        // The sheet is composed only while the flag is true, so this toggle sets
                        // it to false and closes the sheet after any membership change.
                        openCollectionBottomSheet.value = !openCollectionBottomSheet.value
                    },
                    { showCreateForm = true }
                ) {
                    coroutineScope.launch {
                        modalBottomSheetState.hide()
                    }
                    openCollectionBottomSheet.value = false
                    selectedHymn.value = null
                }
            } else {
                // Passing null opens the form for a new collection. Cancel or save returns to the
                // list inside the sheet, which stays open, and save creates the collection by
                // name.
                CollectionEditCreateForm(null, { showCreateForm = false }) { collection ->
                    sharedHymnsViewModel.createCollection(collection.name)
                    showCreateForm = false
                }
            }
        }
    }
}

@Composable
fun calculateCellSize(
    screenWidth: Dp,
    minCellSize: Dp = 50.dp,
): Dp {
    val columns = screenWidth / minCellSize
    // The float column count is floored and raised to at least 1, and the width is then split
    // evenly. For example, 360dp / 50dp = 7.2, which gives 7 columns of about 51.4dp. A 30dp width
    // gives 0.6, which becomes 1 column of 30dp.
    return (screenWidth / columns.toInt().coerceAtLeast(1))
}

/**
 * The icon uses the secondary colour at half alpha, so it looks dimmer than searchIcon.
 */
val expandIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Expand,
        contentDescription = "",
        tint = MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f)
    )
}

val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Search,
        contentDescription = "",
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * The grid in HomeScreen passes this as its cell content, drawing the hymn number in bold.
 */
val hymnNumberText: @Composable (hymn: Hymn) -> Unit = { hymn ->
    Text(
        text = hymn.number.toString(),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
    )
}
