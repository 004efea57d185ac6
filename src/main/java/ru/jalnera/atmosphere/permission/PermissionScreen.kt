/*
 * Builds a permission list from PermissionHelper's required permissions, keeps a map of which are
 * granted, and drives one multiple-permission launcher from both the main button and the rationale
 * dialog. After each request the map is rebuilt; if every entry is true onPermissionsGranted runs,
 * otherwise the rationale dialog opens. The outlined button picks between onPermissionsGranted and
 * onNavigate from that same map.
 */
package ru.jalnera.atmosphere.permission

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import ru.jalnera.atmosphere.R

/**
 * First-launch screen: lists PermissionHelper's permissions with what each is for and whether it
 * is granted, and asks for them. When all are granted, [onPermissionsGranted] goes on (and the app
 * remembers it); going on without them takes [onNavigate], so the next launch asks again.
 */
@Composable
fun PermissionScreen(onNavigate: () -> Unit, onPermissionsGranted: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one list across recompositions, so the map keys, the LazyColumn items and the
    // requested array always match.
    val permissions = remember { PermissionHelper.getRequiredPermissions() }
    // Asks the system afresh on each call; an empty permission list gives an empty map, for which
    // all { it } is true.
    fun grantedNow() = permissions.associateWith {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    // Seeded once on first composition and refreshed only in the launcher callback, so a
    // permission granted elsewhere still shows as denied until the next request or until the
    // screen is composed anew.
    var granted by remember { mutableStateOf(grantedNow()) }
    var showRationale by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        granted = grantedNow() + result
        // Any false entry opens the rationale dialog instead of going on.
        if (granted.values.all { it }) onPermissionsGranted() else showRationale = true
    }

    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.permission_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.permission_explanation_intro))
        // weight(1f) gives the list only the space left between the texts and the buttons, so the
        // buttons stay on screen however long the list grows.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(permissions) { permission ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(stringResource(PermissionHelper.getPermissionName(permission)), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(PermissionHelper.getPermissionDescription(permission)))
                        // == true treats a missing key the same as denied.
                        Text(
                            stringResource(if (granted[permission] == true) R.string.status_granted else R.string.status_denied),
                            color = if (granted[permission] == true) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
        // Requests the whole list, granted ones included; the system answers those without asking
        // again.
        Button(onClick = { launcher.launch(permissions.toTypedArray()) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.request_permissions_button))
        }
        OutlinedButton(
            onClick = { if (granted.values.all { it }) onPermissionsGranted() else onNavigate() },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.go_to_app))
        }
    }

    // Drawn after the Column, over the screen, only while showRationale is true; confirming closes
    // it and runs the same request again.
    if (showRationale) {
        AlertDialog(
            onDismissRequest = { showRationale = false },
            title = { Text(stringResource(R.string.dialog_rationale_title)) },
            text = { Text(stringResource(R.string.dialog_rationale_text)) },
            confirmButton = {
                TextButton(onClick = {
                    showRationale = false
                    launcher.launch(permissions.toTypedArray())
                }) { Text(stringResource(R.string.dialog_rationale_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { showRationale = false }) { Text(stringResource(R.string.dialog_rationale_cancel)) }
            }
        )
    }
}
