/*
 * Scrolls the pager to follow the track the playback service reports, the reverse direction of
 * syncPlayerPage.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.service.player.PlayerViewModel

internal fun syncServiceIndex(
    playerViewModel: PlayerViewModel,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    serviceConnected: State<Boolean>,
    serviceCurrentIndex: State<Int>,
) {
    // Stops on a disconnected service, a negative index, or an index that maps to no pager page.
    if (!serviceConnected.value || serviceCurrentIndex.value < 0) return
    val pagerIndex =
        playerViewModel.playerIndexToPagerIndex(serviceCurrentIndex.value) ?: return
    if (pagerIndex != pagerState.currentPage) {
        // The scroll animation suspends, so it is launched in the given scope and this function
        // returns at once.
        coroutineScope.launch {
            scrollToPagerIndex(pagerState, pagerIndex)
        }
    }
}
