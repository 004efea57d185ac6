/*
 * Receives each settled pager index, marks that hymn as selected for the screen, and asks for more
 * hymns near the end of the list.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import kotlinx.coroutines.flow.FlowCollector
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel

/**
 * Coordinates pagination while the user swipes hymn pages.
 */
internal class HymnDetailsScreenCollector(
    val sharedHymnsViewModel: SharedHymnsViewModel,
    val screenKeyCode: String,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        sharedHymnsViewModel.selectHymn(screenKeyCode, value)
        val hymns = sharedHymnsViewModel.hymnsByScreen.value[screenKeyCode]
        // The trigger point is five pages before the end: with 20 hymns, index 15 or later
        // requests more; with no list, the result is -5, so every index triggers.
        val pagerIndexToRequestMoreHymns = (hymns?.size ?: 0) - 5
        if (value >= pagerIndexToRequestMoreHymns) {
            when {
                screenKeyCode == ScreenKey.HOME.value -> {
                    // Loads only while more data exists and no load is already running, so
                    // repeated emissions near the end start one load at a time.
                    if (sharedHymnsViewModel.hasMoreData.value && !sharedHymnsViewModel.isLoadingMore.value) {
                        sharedHymnsViewModel.loadMoreHymnsForHome()
                    }
                }
                // Collection screens match by key prefix and take no action here.
                screenKeyCode.startsWith(ScreenKey.COLLECTIONS.value) -> {
                    // Collections load no more hymns here
                }
            }
        }
    }


}
