/*
 * Wraps the Material 3 modal bottom sheet, so callers pass only the sheet state, a dismiss
 * callback and the column content.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

/**
 * The app's modal bottom sheet over the given state.
 */
@Composable
fun ReusableModalBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller owns the sheet state, so showing or hiding the sheet goes through it. onDismiss
    // is called on dismiss requests.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, content = content)
}
