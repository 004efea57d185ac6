/*
 * Suspends until the given bottom sheet finishes hiding.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import androidx.compose.material3.SheetState

internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
