package ru.jalnera.atmosphere.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.jalnera.atmosphere.R

/**
 * Asks to confirm an action. The screens give a title, a message or a confirmation text (the
 * message under another name); whichever is given is shown.
 */
@Composable
fun ConfirmationDialog(
    title: String? = null,
    message: String? = null,
    confirmationText: String? = message,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // confirmationText defaults to message, so message shows only when confirmationText is not
    // passed; if both are given, confirmationText wins. A null title or text leaves that slot out.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(it) } },
        text = confirmationText?.let { { Text(it) } },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
