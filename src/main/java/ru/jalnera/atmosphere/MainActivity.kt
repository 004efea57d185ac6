/*
 * Shows a loading screen, then chooses between the permission screen and the navigation host from
 * a stored flag, and separately offers a flexible in-app update. onCreate creates the
 * UpdateManager and an activity-result launcher, then composes the theme, whose effects check once
 * for an update and register a completion listener. AppContent owns the AppState machine: Loading
 * until the flag is read, then PermissionsRequired or Authenticated. The update dialog and
 * AppContent share one coroutine scope taken from the composition, and UpdateAvailableDialog only
 * reports the user's choice through callbacks.
 */
package ru.jalnera.atmosphere

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ru.jalnera.atmosphere.data.repository.PreferencesRepository
import ru.jalnera.atmosphere.navigation.AppNavHost
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.permission.PermissionScreen
import ru.jalnera.atmosphere.ui.theme.AtmosphereTheme
import ru.jalnera.atmosphere.update.UpdateManager

/**
 * Главная активность приложения
 *
 * **Функции:**
 * 1. Инициализировать Compose UI с navigation
 * 2. Показать главный интерфейс приложения
 * 3. Проверять и устанавливать обновления приложения из Google Play
 *
 * **Инъекция зависимостей:**
 * - appPreferences: передаётся в основной интерфейс
 *
 * @see ru.jalnera.atmosphere.update.UpdateManager
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var appPreferences: PreferencesRepository

    /**
     * Both are assigned in onCreate before setContent, so every composable lambda that uses them
     * runs after they are set.
     */
    private lateinit var updateManager: UpdateManager
    private lateinit var updateLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Инициализирует главную активность
     *
     * **Функции:**
     * - Включить edge-to-edge отображение
     * - Установить Compose UI с темой и navigation
     * - Проверить обновления приложения из Google Play
     * - Установить контент основного интерфейса
     *
     * **Edge-to-edge:**
     * Контент занимает весь экран включая системные панели
     *
     * @param savedInstanceState сохраненное состояние активности (может быть null)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt performs field injection inside super.onCreate, so appPreferences can be read only
        // after this call.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Инициализация UpdateManager для проверки обновлений
        updateManager = UpdateManager(this)

        // Запускать через ActivityResultLauncher для нового Activity Result API
        updateLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            // Результат обновления не обрабатывается
        }

        // The launcher above is registered before the activity reaches STARTED, as the Activity
        // Result API requires, and its result callback ignores the outcome.
        setContent {
            AtmosphereTheme {
                val coroutineScope = rememberCoroutineScope()
                // Both values are kept across recompositions, and the dialog appears only when
                // updateDialog is true and an update was found.
                var updateDialog by remember { mutableStateOf(false) }
                var availableUpdate by remember { mutableStateOf<AppUpdateInfo?>(null) }

                // Проверяем обновления при запуске приложения
                LaunchedEffect(Unit) {
                    try {
                        // A null result leaves the dialog hidden, and an exception is caught
                        // below, so a failed check also just leaves it hidden.
                        val updateInfo = updateManager.checkForFlexibleUpdate()
                        if (updateInfo != null) {
                            availableUpdate = updateInfo
                            updateDialog = true
                        }
                    } catch (_: Exception) {
                        // Игнорируем ошибки при проверке обновлений
                    }
                }

                // Регистрируем listener для Flexible обновления
                DisposableEffect(Unit) {
                    // Each callback launches completeFlexibleUpdate on the composition's scope
                    // instead of running it inside the listener.
                    updateManager.registerListenerForFlexibleState {
                        coroutineScope.launch {
                            updateManager.completeFlexibleUpdate()
                        }
                    }

                    onDispose {}
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Диалог обновления (Flexible)
                    if (updateDialog && availableUpdate != null) {
                        // availableUpdate is only ever assigned a non-null value, so the !! below
                        // holds once the guard has passed. Dismissing or accepting hides the
                        // dialog, and accepting passes the stored info and the launcher to
                        // startFlexibleUpdate.
                        UpdateAvailableDialog(
                            onDismiss = { updateDialog = false },
                            onUpdateNow = {
                                updateDialog = false
                                updateManager.startFlexibleUpdate(
                                    availableUpdate!!,
                                    updateLauncher
                                )
                            }
                        )
                    }

                    // Remembered so that recomposition reuses the same controller, which reaches
                    // AppNavHost only in the Authenticated state.
                    val navController: NavHostController = rememberNavController()

                    AppContent(
                        navController = navController,
                        scope = coroutineScope,
                        appPreferences = appPreferences
                    )
                }

            }
        }
    }
}

/**
 * Reads the permission flag once when it enters composition and shows the splash, the permission
 * screen or the navigation host according to AppState.
 */
@Composable
fun AppContent(navController: NavHostController, scope: CoroutineScope,
               appPreferences: PreferencesRepository
) {
    // Held with remember, so a recreated activity starts again from Loading and reads the flag
    // anew.
    var appState by remember { mutableStateOf<AppState>(AppState.Loading) }
    LaunchedEffect(Unit) {
        // If the stored flag cannot be read in time, ask for permissions again
        val permissionStatus = withTimeoutOrNull(3000L) {
            appPreferences.isPermissionsGranted().firstOrNull()
        }
        // The when covers true, false and null, the three values of Boolean?, so no else branch is
        // needed.
        appState = when (permissionStatus) {
            true -> AppState.Authenticated
            false -> AppState.PermissionsRequired
            null -> AppState.PermissionsRequired
        }
    }
    when (appState) {
        AppState.Loading -> SplashScreen()
        AppState.Authenticated -> AppNavHost(navController)
        // Both callbacks switch to Authenticated, but only the second stores the granted flag.
        // After the first one, the next start reads the flag again and can show this screen again.
        AppState.PermissionsRequired -> PermissionScreen(
            {
                // The NavHost has no graph yet: showing it opens its start destination, Home.
                appState = AppState.Authenticated
            },
            {
                // The state changes first, so the UI switches at once while the write runs
                // asynchronously in the shared scope.
                appState = AppState.Authenticated
                scope.launch {
                    appPreferences.setPermissionsGranted(true)
                }
            }
        )
    }
}

@Composable
fun SplashScreen() {
    // Fills the screen, pads for the system bars exposed by enableEdgeToEdge, and paints the theme
    // background behind a centred spinner.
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

@Composable
fun UpdateAvailableDialog(onDismiss: () -> Unit, onUpdateNow: () -> Unit
) {
    // Tapping outside the dialog and pressing "Позже" both call onDismiss, so the caller treats
    // them the same way, and only the confirm button calls onUpdateNow.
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
