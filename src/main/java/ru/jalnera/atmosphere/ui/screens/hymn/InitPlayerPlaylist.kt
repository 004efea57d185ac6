/*
 * Sets up the player playlist from the shown hymns once per screen, starting at the current page.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.service.player.PlayerViewModel

internal fun initPlayerPlaylist(
    playerViewModel: PlayerViewModel,
    hymns: List<Hymn>,
    pagerState: PagerState,
    screenKeyCode: String,
    isPlayerInitialized: MutableState<Boolean>,
) {
    if (!playerViewModel.hasActivePlaylist.value && !isPlayerInitialized.value) {
        // The flag is set before the player calls, so later calls skip setup even while the view
        // model does not yet report an active playlist.
        isPlayerInitialized.value = true
        playerViewModel.setPlaylistWithMetadata(hymns, pagerState.currentPage, screenKeyCode)
        playerViewModel.attach()
    }
}
