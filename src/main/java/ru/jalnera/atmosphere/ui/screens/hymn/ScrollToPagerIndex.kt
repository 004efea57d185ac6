/*
 * Animates the pager to the given page, suspending until the scroll ends.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPagerIndex(
    pagerState: PagerState,
    pagerIndex: Int,
) {
    pagerState.animateScrollToPage(pagerIndex)
}
