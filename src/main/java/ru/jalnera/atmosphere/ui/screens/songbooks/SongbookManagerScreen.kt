/*
 * Shows the songbook manager: songbooks grouped by language, with download, delete and open
 * actions. It runs one remote sync when the screen appears and listens for download broadcasts for
 * as long as it stays composed. Each broadcast is passed to SongbookViewModel, which updates its
 * activeDownloads flow. That flow then recomposes the top-bar cancel button, the dashboard and the
 * rows. The language list is drawn from languagesUiState, and taps on a row go back into the view
 * model or trigger navigation.
 */
package ru.jalnera.atmosphere.ui.screens.songbooks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.ErrorScreen
import ru.jalnera.atmosphere.ui.components.LoadingScreen
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer
import ru.jalnera.atmosphere.ui.screens.songbooks.component.DownloadDashboard
import ru.jalnera.atmosphere.ui.screens.songbooks.component.ExpandableLanguageRow
import ru.jalnera.atmosphere.ui.screens.songbooks.component.SongbookDownloadOverview
import ru.jalnera.atmosphere.ui.screens.songbooks.component.SongbookRow
import ru.jalnera.atmosphere.ui.screens.state.LanguageUiState
import ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel
import java.util.UUID

/**
 * The songbook view model comes from Hilt by default, but the player view model must be passed in
 * because it is shared with the mini player in the bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongbookManagerScreen(
    navController: NavController,
    songbookViewModel: SongbookViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel
) {
    // Each of these flows is collected as Compose state, so every new value recomposes the parts
    // of the screen that read it.
    val languages by songbookViewModel.languagesUiState.collectAsState()
    val expandedLanguages by songbookViewModel.expandedLanguageList.collectAsState()
    val activeDownloads by songbookViewModel.activeDownloads.collectAsState()
    val context = LocalContext.current

    // A Unit key makes this run once each time the screen enters composition, not on every
    // recomposition. Later syncs happen only through the Sync button.
    LaunchedEffect(key1 = Unit) {
        songbookViewModel.syncWithRemote()
    }

    // The receiver is registered once per composition. onDispose unregisters that same instance,
    // so progress updates stop reaching the view model after the screen leaves.
    DisposableEffect(key1 = Unit) {
        val filter = IntentFilter().apply {
            addAction("DownloadProgressUpdate")
            addAction("DownloadComplete")
            addAction("DownloadError")
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // An intent without a songBookId extra is ignored. After this line, intent is
                // known to be non-null.
                val id = intent?.getStringExtra("songBookId") ?: return
                when (intent.action) {
                    "DownloadProgressUpdate" -> {
                        // A progress update with no progress extra is reported as 0.
                        val progress = intent.getIntExtra("progress", 0)
                        songbookViewModel.updateProgress(id, progress)
                    }
                    "DownloadComplete" -> {
                        songbookViewModel.completeDownload(id)
                    }
                    "DownloadError" -> {
                        // An error broadcast with no message still marks the download as failed,
                        // using the fallback text.
                        val error = intent.getStringExtra("error") ?: "Unknown error"
                        songbookViewModel.failDownload(id, error)
                    }
                }
            }
        }
        // Because the receiver is not exported, only broadcasts sent from inside the app are
        // delivered. The action strings above must match the sender's strings exactly.
        ContextCompat.registerReceiver(
            context,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Text(text = "Songbook Manager")
            },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            actions = {
                if (activeDownloads.isNotEmpty()) {
                    // The button is drawn only while downloads are active. A tap cancels each one
                    // by its id, one call per entry.
                    IconButton(onClick = {
                        activeDownloads.forEach { (id, _) ->
                            songbookViewModel.cancelActiveDownloads(id)
                        }
                    }) {
                        // Unlike the back arrow, this icon has a content description, so screen
                        // readers can announce it.
                        Icon(Icons.Rounded.Block, contentDescription = "Cancel All Downloads")
                    }
                }
                IconButton(onClick = { songbookViewModel.syncWithRemote() }) {
                    Icon(Icons.Rounded.Sync, contentDescription = "Force Sync")
                }
            }
        )
    }, bottomBar = {
        StateFullMiniPlayer(playerViewModel = playerViewModel) { hymn, screenKey ->
            navController.navigate(Route.HymnDetail(hymn.id.toString(), screenKey))
        }
    }) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The flow value is copied to a local so the when branches can smart-cast it and read
            // message or languages.
            when (val uiState = languages) {
                is LanguageUiState.Loading -> {
                    LoadingScreen()
                }

                is LanguageUiState.Error -> {
                    // Retry reloads the grouped songbooks directly instead of running
                    // syncWithRemote.
                    ErrorScreen(message = uiState.message) {
                        songbookViewModel.getSongbooksGroupedByLanguage()
                    }
                }

                is LanguageUiState.Success -> {
                    // Skip the first element
                    val remainingItems = uiState.languages.drop(1)

                    // This guard is required because the overview below reads languages[0], which
                    // would throw on an empty list. An empty success state renders nothing.
                    if (uiState.languages.isNotEmpty()) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Show real-time download dashboard instead of static overview
                            if (activeDownloads.isNotEmpty()) {
                                // While any download is running, the dashboard takes the place of
                                // the overview.
                                DownloadDashboard(activeDownloads = activeDownloads)
                            } else {
                                // The first language is counted on its own and the rest are summed
                                // together. For example, groups of 3, 2 and 4 songbooks give
                                // downloadedSongbooks 3 and totalSongbooks 6.
                                SongbookDownloadOverview(
                                    downloadedLanguages = uiState.languages.size,
                                    downloadedSongbooks = uiState.languages[0].songbooks.size,
                                    totalSongbooks = remainingItems.let {
                                        // The list is built only to be counted, so any language
                                        // after the first that has no songbooks adds 0.
                                        val songbooks = mutableListOf<Songbook>()
                                        it.forEach { sl -> songbooks.addAll(sl.songbooks) }
                                        songbooks.size
                                    },
                                    totalSongs = remainingItems.let {
                                        val songbooks = mutableListOf<Songbook>()
                                        it.forEach { sl -> songbooks.addAll(sl.songbooks) }
                                        // The sum covers only languages after the first. With
                                        // groups of 3, 2 and 4 songbooks holding 10, 20 and 5
                                        // hymns each, totalSongs is 2·20 + 4·5 = 60.
                                        songbooks.sumOf { sb -> sb.totalHymns }
                                    }
                                )
                            }
                            // The LazyColumn sits under the overview in the same Column, and every
                            // language, including the first, gets its own row.
                            LazyColumn {
                                items(uiState.languages.size) { index ->
                                    val language = uiState.languages[index]
                                    // Expansion is keyed by the hash of the language id, and a
                                    // null id hashes to 0. Two ids with equal hashes would expand
                                    // and collapse together.
                                    val isExpanded =
                                        expandedLanguages.contains(language.language.id.hashCode())

                                    // This row is always told that no songbook is downloaded.
                                    // Per-songbook download state reaches SongbookRow through
                                    // activeDownloads instead.
                                    ExpandableLanguageRow(
                                        languageAndSongbooks = language,
                                        isSongbookDownloaded = { _ -> false },
                                        onCardArrowClick = {
                                            songbookViewModel.languageClick(language.language.id.hashCode())
                                        },
                                        // A language without an id is shown with the inverted state
                                        expanded = if (language.language.id == null) !isExpanded else isExpanded,
                                        expandableSongBookRow = {
                                            SongbookRow(
                                                expanded = if (language.language.id == null) !isExpanded else isExpanded,
                                                songbooks = language.songbooks,
                                                isSongbookDownloaded = activeDownloads,
                                                onSongBookClicked = { songbook ->
                                                    if (songbook.isDownloaded) {
                                                        // Only downloaded songbooks respond to a tap. The
                                                        // chosen id is stored before navigating Home.
                                                        // UUID.fromString throws IllegalArgumentException if
                                                        // the id is not in UUID form.
                                                        songbookViewModel.setSongbookId(UUID.fromString(songbook.id))
                                                        navController.navigate(Route.Home)
                                                    }
                                                },
                                                onSongBookIconClicked = { songbook ->
                                                    if (songbook.isDownloaded && !songbook.hasBeenUpdated) {
                                                        // A downloaded songbook with no pending update is
                                                        // deleted. Any other case starts a download, whether
                                                        // the songbook is not yet downloaded or is
                                                        // downloaded but has been updated.
                                                        songbookViewModel.deleteSongBook(
                                                            UUID.fromString(
                                                                songbook.id
                                                            )
                                                        )
                                                    } else {
                                                        songbookViewModel.startDownload(songbook)
                                                    }
                                                }
                                            )
                                        }
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
