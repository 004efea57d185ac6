/*
 * Starts playback of the visible page's hymn when the user swipes, once the playback service is
 * connected.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import ru.jalnera.atmosphere.service.player.PlayerViewModel

/**
 * Keeps the playback queue aligned with the visible hymn page.
 */
internal fun syncPlayerPage(
    pagerState: PagerState,
    playerViewModel: PlayerViewModel,
    serviceConnected: State<Boolean>,
) {
    if (!serviceConnected.value) return
    val currentPageIndex = pagerState.currentPage
    // Calls the player only for a page it is not already on and that has audio; pages without
    // audio leave the current track alone.
    if (currentPageIndex != playerViewModel.currentPage.value &&
        playerViewModel.hasAudioAtPagerIndex(currentPageIndex)
    ) {
        playerViewModel.playAtPagerIndex(currentPageIndex)
    }
}
