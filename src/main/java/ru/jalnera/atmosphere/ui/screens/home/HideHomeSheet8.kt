/*
 * Suspends until the given sheet state finishes its hide animation.
 */
package ru.jalnera.atmosphere.ui.screens.home

import androidx.compose.material3.SheetState

suspend fun hideHomeSheet(sheetState: SheetState) {
    sheetState.hide()
}
