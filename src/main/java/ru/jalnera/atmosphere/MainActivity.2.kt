package ru.jalnera.atmosphere

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ru.jalnera.atmosphere.data.repository.PreferencesRepository
import ru.jalnera.atmosphere.navigation.AppNavHost
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.permission.PermissionScreen

/**
 * Chooses between splash, permission screen and navigation host from one local state. Saved flag
 * starts as Loading, so the splash shows until the stored flag is read.
 */
@Composable
fun AppContent(navController: NavHostController, scope: CoroutineScope,
               appPreferences: PreferencesRepository
) {
    var appState by remember { mutableStateOf<AppState>(AppState.Loading) }
    // Keyed on Unit, so the stored flag is read once per composition entry and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        // If the stored flag cannot be read in time, ask for permissions again
        val permissionStatus = withTimeoutOrNull(3000L) {
            // Only the first emitted value counts; an empty flow yields null and is treated like a
            // timeout.
            appPreferences.isPermissionsGranted().firstOrNull()
        }
        appState = when (permissionStatus) {
            true -> AppState.Authenticated
            false -> AppState.PermissionsRequired
            null -> AppState.PermissionsRequired
        }
    }
    when (appState) {
        AppState.Loading -> SplashScreen()
        AppState.Authenticated -> AppNavHost(navController)
        AppState.PermissionsRequired -> PermissionScreen(
            {
                // The NavHost has no graph yet: showing it opens its start destination, Home.
                appState = AppState.Authenticated
            },
            {
                // State is switched before the write finishes, so the UI does not wait on storage;
                // if the write fails, the next launch asks again.
                appState = AppState.Authenticated
                // Uses the caller's scope because this lambda runs outside composition and cannot
                // start a LaunchedEffect.
                scope.launch {
                    appPreferences.setPermissionsGranted(true)
                }
            }
        )
    }
}

@Composable
fun SplashScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Shows both buttons; tapping outside the dialog calls onDismiss, the same as "later".
 */
@Composable
fun UpdateAvailableDialog(onDismiss: () -> Unit, onUpdateNow: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onUpdateNow
            ) {
                Text("Обновить")
            }
        },
        dismissButton = {
            Button(onClick = onDismiss) { Text("Позже") }
        },
        title = { Text("Доступно обновление") },
        text = { Text("Для работы приложения нам нужно обновиться") }
    )
}
