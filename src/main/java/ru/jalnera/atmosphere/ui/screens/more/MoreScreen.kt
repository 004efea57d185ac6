/*
 * Lays out the More destination as a Scaffold with the shared stateful mini player in its bottom
 * bar. The screen's own content is a single centred text.
 */
package ru.jalnera.atmosphere.ui.screens.more

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.service.player.PlayerViewModel
import ru.jalnera.atmosphere.ui.components.StateFullMiniPlayer

/**
 * The "More" destination: its title, a note that its content is still to come, and the mini
 * player.
 */
@Composable
fun MoreScreen(playerViewModel: PlayerViewModel, navController: NavController) {
    // The mini player's callback passes a hymn and a screen key. The hymn id becomes a string for
    // the HymnDetail route, and the key is passed on unchanged.
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.more)) }) },
        bottomBar = {
            StateFullMiniPlayer(playerViewModel = playerViewModel) { hymn, screenKey ->
                navController.navigate(Route.HymnDetail(hymn.id.toString(), screenKey))
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
            // The Scaffold padding on the Box keeps this text clear of the top bar and the mini
            // player.
            Text(stringResource(R.string.soon_screen))
        }
    }
}
