/*
 * Shows a swipeable detail view of the hymns that SharedHymnsViewModel holds for one screen key,
 * starting on the hymn whose id matches hymnId. The pager's current page decides which hymn the
 * top bar, footer and sheets act on. It also triggers loadMoreIfNeeded and is kept in step with
 * the playback service through PlayerViewModel in both directions. A single footerAction state
 * picks the one open panel (text resizer, player, translation, collections, collection form or
 * extra options), and the footer buttons switch it on or off. The notification permission is
 * requested whenever the player view model flags that it is needed.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import android.Manifest
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.TextSnippet
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.common.utils.formatSections
import ru.jalnera.atmosphere.common.utils.sectionsToPlainText
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.CollectionEditCreateForm
import ru.jalnera.atmosphere.ui.components.LanguageList
import ru.jalnera.atmosphere.ui.components.NoDataScreen
import ru.jalnera.atmosphere.ui.components.TextResizer
import ru.jalnera.atmosphere.ui.components.showToastMessage
import ru.jalnera.atmosphere.ui.screens.collection.component.CollectionListComponent
import ru.jalnera.atmosphere.ui.screens.hymn.component.AudioPlayer
import ru.jalnera.atmosphere.ui.screens.hymn.component.FooterHymn
import ru.jalnera.atmosphere.ui.screens.hymn.component.HymnDetailsHeader
import ru.jalnera.atmosphere.ui.screens.hymn.component.MoreOptions
import ru.jalnera.atmosphere.ui.screens.hymn.component.ZoomableNetworkImage
import ru.jalnera.atmosphere.ui.screens.hymn.component.formatMs
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel
import java.util.UUID
import kotlin.math.abs

/**
 * Both view models default to hiltViewModel(), so callers normally pass only hymnId, screenKeyCode
 * and navController; screenKeyCode selects which list in hymnsByScreen this screen pages through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HymnDetailsScreen(
    playerViewModel: PlayerViewModel = hiltViewModel(),
    hymnId: UUID,
    screenKeyCode: String,
    sharedHymnsViewModel: SharedHymnsViewModel = hiltViewModel(),
    navController: NavController,
) {

    // Reading the map through collectAsState recomposes the screen whenever any screen's list
    // changes; a key with no entry gives an empty list, which leads to the early return below.
    val hymns = sharedHymnsViewModel.hymnsByScreen.collectAsState().value[screenKeyCode] ?: emptyList()

    // indexOfFirst returns -1 when the id is absent, and takeIf turns that into 0; for example, an
    // id at position 3 starts the pager on page 3, while an unknown id starts on page 0.
    val initialIndex = hymns.indexOfFirst { it.id == hymnId }.takeIf { it >= 0 } ?: 0

    // The initial page is only used when the pager state is first created, and the page count is
    // the size of hymns, so an empty list gives zero pages.
    val pagerState = rememberPagerState(initialIndex) {
        hymns.size
    }

    // region collections

    val scope = rememberCoroutineScope()
    // One-shot toast text: the collection sheet sets it, and the effect further down shows it and
    // resets it to null.
    var toastMessage by remember { mutableStateOf<String?>(null) }
    val collectionsUiState by sharedHymnsViewModel.collectionUiState.collectAsState()
    val selectedCollectionUiState by sharedHymnsViewModel.selectedSongCollections.collectAsState()
    // Sheet state with no half-open stop; only the collection sheet's dismiss callback uses it, to
    // hide the sheet.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // endregion

    // region languages

    val languages by sharedHymnsViewModel.languages.collectAsState()

    // endregion

    // region states
    val textSize by sharedHymnsViewModel.textSize.collectAsState()
    // Drives the loading placeholder shown on pages whose hymn is not in the list.
    val isLoading by sharedHymnsViewModel.isLoadingMore.collectAsState()
    val hasMoreData by sharedHymnsViewModel.hasMoreData.collectAsState()

    // Local toggle shared by every page; while it is on, pages with a chord URL show the chord
    // image and the footer hides the resize button.
    var showChords by remember { mutableStateOf(false) }

    // Only one footer panel can be open at a time; every footer button either sets its own action
    // or, if that action is already set, resets it to None.
    var footerAction by remember { mutableStateOf<FooterAction>(FooterAction.None) }
    // Seeded from the view model only on the first composition, because remember has no key; later
    // emissions of textSize do not overwrite it, and the resizer updates this copy and the view
    // model together.
    var textSizeState by remember { mutableFloatStateOf(textSize) }

    // Player flows collected as state so that the player panel and the pager-sync effects
    // recompose when the service reports changes.
    val isLooping by playerViewModel.isLooping.collectAsState()
    val position by playerViewModel.position.collectAsState()
    val duration by playerViewModel.duration.collectAsState()
    val isPlaying by playerViewModel.isPlaying.collectAsState()
    val isActivePlayback by playerViewModel.isActivePlayback.collectAsState()
    // Index of the track the service is playing, used below to move the pager along with playback.
    val serviceCurrentIndex by playerViewModel.serviceCurrentIndex.collectAsState()
    val isServiceConnected by playerViewModel.serviceConnected.collectAsState()
    val context = LocalContext.current

    // The view model raises this flag when playback needs the notification permission; the effect
    // below reacts to it.
    val needRequest by playerViewModel.needNotificationPermission.collectAsState()

    // --- launcher avec callback explicite ---
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted: Boolean ->
        // callback principal (exécuté quand l'utilisateur répond)
        playerViewModel.checkNotificationPermission(granted)

        // The result is passed to checkNotificationPermission first; on a refusal, a short toast
        // also tells the user that notifications are required.
        if (!granted) {
            Toast.makeText(context, R.string.notification_required, Toast.LENGTH_SHORT).show()
        }
    }

    // Remembered per context, so the lambda is rebuilt only when the context changes; it shares
    // the hymn as plain text made from its sections.
    val shareHymn: (Hymn) -> Unit = remember(context) {
        { hymn ->
            val msg = hymn.sectionsToPlainText()
            // A plain-text ACTION_SEND intent carrying the lyrics in EXTRA_TEXT.
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, msg)
                type = "text/plain"
            }
            // Wrapping the intent in a chooser makes the system show the app picker, titled with
            // the share string, rather than a default target.
            val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share))
            context.startActivity(shareIntent)
        }
    }

    // launch quand needRequest devient true
    LaunchedEffect(needRequest) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request; after launching it, onPermissionRequested informs the view model. The
        // effect is keyed on needRequest, so it runs again each time the flag changes.
        if (needRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            playerViewModel.onPermissionRequested()
        }
    }

    // if nothing to show
    if (pagerState.currentPage < 0 || pagerState.currentPage >= hymns.size) {
        // This branch also covers an empty list, where page 0 is not below a size of 0; keying on
        // Unit pops the back stack once for as long as the branch stays composed.
        LaunchedEffect(Unit) {
            navController.popBackStack() // go back
        }
        // display an empty screen while going back to the previous screen
        NoDataScreen(
            onRefreshClick = { navController.popBackStack() },
        )
        // Returning here means none of the effects, sheets or layout below are composed without a
        // valid current hymn.
        return // stop rendering the rest of the screen
    }

    // get the current song
    val hymn = hymns[pagerState.currentPage]

    // Display toast message
    LaunchedEffect(toastMessage) {
        // Clearing the message after showing it restarts the effect with null, which does nothing;
        // this also lets the same text be shown again later, because its key changes from null
        // back to the text.
        toastMessage?.let { message ->
            showToastMessage(context, message)
            toastMessage = null
        }
    }

    // Collect pagerState to react on page changes
    LaunchedEffect(pagerState) {
        // snapshotFlow turns reads of currentPage into a flow, and distinctUntilChanged calls
        // loadMoreIfNeeded once per page change rather than once per recomposition; keying on
        // pagerState keeps a single collector for the life of the screen.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { newPage ->
                sharedHymnsViewModel.loadMoreIfNeeded(screenKeyCode, newPage)
            }
    }

    // If hymns list changes (e.g. data loaded) ensure pager shows the right item
    LaunchedEffect(hymns.size, initialIndex) {
        // When initialIndex lies past the end of the list, the pager jumps to the last page; maxOf
        // keeps the target at 0 when lastIndex is -1.
        if (initialIndex >= hymns.size) {
            pagerState.scrollToPage(maxOf(hymns.lastIndex, 0))
        }
    }

    // endregion

    // region Bottom Sheets

    // Determine which sheet content to render
    val bottomSheetContent: @Composable () -> Unit = when (footerAction) {
        // The resize panel renders nothing here; its UI is the AnimatedVisibility block under the
        // pager, which watches the same action.
        FooterAction.ResizeText -> {
            {}
        }

        FooterAction.Translate -> {
            {
                // Translation sheet; dismissing it closes the panel.
                ModalBottomSheet(
                    onDismissRequest = { footerAction = FooterAction.None },
                ) {
                    // A translation is requested only when both the language id and the hymn code
                    // are non-null, and the sheet closes either way; the request also uses the
                    // songbook that is paired with the chosen language.
                    LanguageList(
                        languages = languages,
                        onLanguageClick = { languageAndSongbook ->
                            if (languageAndSongbook.language.id != null && hymn.code != null) {
                                sharedHymnsViewModel.translateHymn(
                                    screenKey = screenKeyCode,
                                    hymnCode = hymn.code!!,
                                    language = languageAndSongbook.language,
                                    songbookId = languageAndSongbook.songbook.id
                                )
                            }
                            footerAction = FooterAction.None
                        }
                    )
                }
            }
        }

        // This case draws no UI; the player itself is the AnimatedVisibility block further down.
        // It only hosts effects that stay alive while footerAction is ShowPlayer, because
        // bottomSheetContent is invoked only when footerAction is not None.
        FooterAction.ShowPlayer -> {
            {
                // This state lives inside the panel's content, so it resets whenever the panel
                // leaves composition; the playlist is therefore prepared again each time the
                // player panel is opened.
                var audioAvailable by remember { mutableStateOf(false) }

                // prepare playback for the hymns of this screen
                LaunchedEffect(Unit) {
                    if (!audioAvailable) {
                        // The whole screen list goes to the player, together with the current page
                        // as the starting index, so that the service's track indices match pager
                        // pages.
                        playerViewModel.preparePlaylist(screenKeyCode, hymns, pagerState.currentPage)
                        audioAvailable = true
                    }
                }

                // keep the player in sync with the visible page
                LaunchedEffect(pagerState.currentPage, isServiceConnected) {
                    // Pager-to-service direction: a page change is sent to the player only while
                    // the service is bound, and is sent again once the connection comes up.
                    if (isServiceConnected) {
                        playerViewModel.syncPagerIndex(pagerState.currentPage)
                    }
                }

                // follow the track played by the service
                LaunchedEffect(serviceCurrentIndex, isServiceConnected) {
                    // Service-to-pager direction, allowed only during active playback and for an
                    // index inside the page count that differs from the current page. For example,
                    // with the service on track 4, the pager on page 2 and 10 pages, the pager
                    // animates to page 4. The inequality check stops this effect and the sync
                    // effect from feeding each other.
                    if (isServiceConnected &&
                        playerViewModel.isActivePlayback.value &&
                        serviceCurrentIndex in 0 until pagerState.pageCount &&
                        serviceCurrentIndex != pagerState.currentPage
                    ) {
                        // animateScrollToPage suspends, so it is launched in the screen's
                        // coroutine scope.
                        scope.launch { pagerState.animateScrollToPage(serviceCurrentIndex) }
                    }
                }

                DisposableEffect(Unit) { onDispose {} }
            }
        }

        // Collection sheet: tapping a collection either removes the hymn from it or adds the hymn
        // to it, depending on whether the view model currently marks it as selected.
        FooterAction.ShowCollections -> {
            {
                ModalBottomSheet(
                    onDismissRequest = { footerAction = FooterAction.None },
                ) {
                    CollectionListComponent(
                        collectionsUiState = collectionsUiState,
                        selectedCollectionsUiState = selectedCollectionUiState,
                        onToggleCollection = { collection ->
                            if (sharedHymnsViewModel.isCollectionSelected(collection)) {
                                // Both branches rely on collection.id being non-null; the toast
                                // text is built from the hymn title, a localized verb and the
                                // collection name, and the sheet closes afterwards.
                                sharedHymnsViewModel.removeSongFromCollection(hymn, collection.id!!)
                                toastMessage =
                                    "${hymn.title} ${context.getString(R.string.revoked_from)} ${collection.name}"
                            } else {
                                sharedHymnsViewModel.addSongToCollection(hymn, collection.id!!)
                                toastMessage =
                                    "${hymn.title} ${context.getString(R.string.added_to)} ${collection.name}"
                            }
                            footerAction = FooterAction.None
                        },
                        onCreateClicked = {
                            footerAction = FooterAction.AddToCollection
                        },
                        onDismissRequest = {
                            scope.launch { sheetState.hide() }
                            footerAction = FooterAction.None
                        }
                    )
                }
            }
        }

        FooterAction.AddToCollection -> {
            {
                // Closing or dismissing the creation form goes back to the collection list rather
                // than to None.
                ModalBottomSheet(
                    onDismissRequest = { footerAction = FooterAction.ShowCollections },
                ) {
                    // onSave only creates a collection from the entered name and then returns to
                    // the list; the hymn is not added automatically.
                    CollectionEditCreateForm(
                        null,
                        onClose = { footerAction = FooterAction.ShowCollections },
                        onSave = { collection ->
                            sharedHymnsViewModel.createCollection(collection.name)
                            footerAction = FooterAction.ShowCollections
                        }
                    )
                }
            }
        }

        FooterAction.More -> {
            {
                // The option labels are fixed strings; choosing any of them only closes the sheet.
                val options = listOf("Signaler une erreur", "Proposer un audio")
                ModalBottomSheet(
                    onDismissRequest = { footerAction = FooterAction.None },
                ) {
                    MoreOptions(
                        options,
                        onOptionSelected = {
                            footerAction = FooterAction.None
                        },
                    )
                }
            }
        }

        // No panel is open; this lambda is never called, because the footer only invokes
        // bottomSheetContent when footerAction is not None.
        FooterAction.None -> {
            {}
        }
    }

    // endregion

    // region UI layout

    Scaffold(
        topBar = {
            TopAppBar(
                title = { HymnDetailsHeader(hymn) },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.popBackStack() }
                    ) { // go back action
                        // The back arrow pops the navigation back stack, the same as the
                        // empty-data fallback.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                },
                actions = {
                    if (hymn.hasChord) {
                        // The chord toggle appears only for hymns flagged hasChord, but showChords
                        // itself is screen-wide and carries over when the user swipes.
                        IconButton(
                            onClick = { showChords = !showChords }
                        ) {
                            // The button shows the state it switches to: a text icon while chords
                            // are shown, and "#c" while lyrics are shown.
                            if (showChords) {
                                Icon(
                                    Icons.AutoMirrored.Outlined.TextSnippet,
                                    null,
                                    tint = MaterialTheme.colorScheme.secondary
                                )
                            } else {
                                Text(
                                    "#c",
                                    style = MaterialTheme.typography.headlineMedium
                                )
                            }
                        }
                    }
                    IconButton(
                        onClick = { sharedHymnsViewModel.addHymnToFavorites(hymn) }
                    ) {
                        // The star is filled when the current hymn is a favourite; each click
                        // calls addHymnToFavorites with that hymn.
                        Icon(
                            if (hymn.isFavorite) Icons.Outlined.Star else Icons.Outlined.StarBorder,
                            stringResource(R.string.favorites),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            )
        }
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            if (hymns.isEmpty()) {
                NoDataScreen(
                    onRefreshClick = { navController.popBackStack() }
                )
            } else {
                // 1) PAGER : prend tout l'espace disponible
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f)
                ) { page ->
                    // scale and fade pages as they move away from the center
                    val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                    // pageOffset is the distance of this page from the centre. For example, with
                    // currentPage 2 and no drag, page 3 has an offset of -1, giving scale 0.8 and
                    // alpha 0.6, and page 4 gives scale 0.6 and alpha 0.2.
                    // currentPageOffsetFraction makes the values change smoothly during a swipe.
                    val scale = 1f - abs(pageOffset) * 0.2f
                    val pageAlpha = 1f - abs(pageOffset) * 0.4f

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Setting these in graphicsLayer scales and fades the page at draw
                                // time without another layout pass.
                                scaleX = scale
                                scaleY = scale
                                alpha = pageAlpha
                            }
                    ) {
                        // getOrNull keeps a page index past the list from throwing; such a page
                        // shows the loader while more data is loading, and nothing otherwise.
                        val pageHymn = hymns.getOrNull(page)
                        if (pageHymn != null) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(8.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The chord image is used only when chords are toggled on, the
                                // hymn has a chord URL and hasChord is set; otherwise the lyrics
                                // are shown. The image's callback switches chords off again.
                                if (showChords && pageHymn.chordUrl != null && pageHymn.hasChord) {
                                    ZoomableNetworkImage(
                                        Modifier.fillMaxWidth(),
                                        pageHymn.chordUrl!!,
                                        { showChords = !showChords },
                                        pageHymn.title
                                    )
                                } else {
                                    // Lyrics are selectable, and each page remembers its own
                                    // vertical scroll position.
                                    SelectionContainer(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .verticalScroll(rememberScrollState())
                                    ) {
                                        // Every page uses the shared textSizeState in sp, so
                                        // resizing affects all pages at once.
                                        Text(
                                            text = pageHymn.sections.formatSections(),
                                            modifier = Modifier.padding(16.dp),
                                            fontSize = textSizeState.sp,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.headlineSmall
                                        )
                                    }
                                }
                            }
                        } else if (isLoading) {
                            // placeholder léger : affichage de loader
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The loader only appears on pages without a hymn and only
                                    // while isLoadingMore is true.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(32.dp),
                                        color = MaterialTheme.colorScheme.primary
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Text(
                                        "Chargement...",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                        }
                    }
                }

                AnimatedVisibility(
                    visible = footerAction == FooterAction.ResizeText,
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                ) {
                    // A slider change updates the local size for immediate display and also passes
                    // it to setTextSize in the view model.
                    TextResizer(
                        textSize = textSizeState,
                        onValueChange = {
                            textSizeState = it
                            sharedHymnsViewModel.setTextSize(it)
                        },
                        MaterialTheme.typography.bodyLarge.fontSize.value
                    )
                }

                // The player panel is only composed when the current hymn has audio; swiping to a
                // hymn without audio removes it, even if footerAction is still ShowPlayer.
                if (hymn.hasAudio) {
                    AnimatedVisibility(
                        visible = footerAction == FooterAction.ShowPlayer,
                        enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                        exit = fadeOut() + slideOutVertically(targetOffsetY = { it })
                    ) {
                        // Playback progress as a fraction, guarded against a zero duration; for
                        // example, a position of 30000 ms in a duration of 120000 ms gives 0.25,
                        // which is passed in the parameter named volume.
                        val progress = if (duration > 0L) position.toFloat() / duration else 0f
                        AudioPlayer(
                            volume = progress,
                            position = formatMs(position),
                            duration = formatMs(duration),
                            isPlaying = isPlaying,
                            isLoop = isLooping,
                            pausePlayClick = {
                                if (isPlaying && isServiceConnected) {
                                    // Pause when playing; otherwise resume an active session, or
                                    // start playing at the visible page. Nothing happens while the
                                    // service is not connected.
                                    playerViewModel.pause()
                                } else if (isServiceConnected) {
                                    if (isActivePlayback) {
                                        playerViewModel.resume()
                                    } else {
                                        playerViewModel.playAtPagerIndex(pagerState.currentPage)
                                    }
                                }
                            },
                            previousClick = { playerViewModel.prev() },
                            nextClick = { playerViewModel.next() },
                            onLoopClick = { playerViewModel.toggleLoop() },
                            onExoPlayerChange = {},
                            onSliderChange = { playerViewModel.seekTo(it) },
                            totalDuration = duration,
                            hymn = hymn
                        )
                    }
                }

                // 2) FOOTER / SHEETS
                if (footerAction != FooterAction.None) {
                    // Invoking the chosen content here is what keeps the sheets and the player
                    // effects in composition; returning to None removes them.
                    bottomSheetContent()
                }

                // The resize button is hidden while chords are shown, and the translate button
                // needs both a hymn code and at least one language.
                FooterHymn(
                    showResizeTextButton = !showChords,
                    showPlayerButton = hymn.hasAudio,
                    showTranslateButton = hymn.code != null && languages.isNotEmpty(),
                    onShareClicked = { shareHymn(hymn) },
                    onResizeTextClicked = {
                        footerAction = if (footerAction == FooterAction.ResizeText) {
                            // Pressing the resize button again closes the resizer.
                            FooterAction.None
                        } else {
                            FooterAction.ResizeText
                        }
                    },
                    onTranslateClicked = {
                        footerAction = if (footerAction == FooterAction.Translate) {
                            // Pressing the translate button again closes the language sheet.
                            FooterAction.None
                        } else {
                            FooterAction.Translate
                        }
                    },
                    onShowPlayerClicked = {
                        if (isPlaying && footerAction == FooterAction.None) {
                            // When no panel is open and audio is playing, this button first pauses
                            // playback and then opens the player panel.
                            playerViewModel.pause()
                        }
                        footerAction = if (footerAction == FooterAction.ShowPlayer) {
                            FooterAction.None
                        } else {
                            FooterAction.ShowPlayer
                        }
                    },
                    onAddToCollectionClicked = {
                        sharedHymnsViewModel.loadSelectedCollectionsForSong(hymns[pagerState.currentPage])
                        footerAction = if (footerAction == FooterAction.ShowCollections) {
                            // The current hymn's collections are loaded on every click, including
                            // the click that closes the sheet, so the list reflects its membership
                            // through selectedSongCollections.
                            FooterAction.None
                        } else {
                            FooterAction.ShowCollections
                        }
                    },
                    onMoreClicked = {
                        footerAction = if (footerAction == FooterAction.More) {
                            // Pressing the more button again closes the options sheet.
                            FooterAction.None
                        } else {
                            FooterAction.More
                        }
                    },
                    isPlaying = isPlaying && footerAction == FooterAction.None
                )
            }
        }
    }

    // endregion
}
