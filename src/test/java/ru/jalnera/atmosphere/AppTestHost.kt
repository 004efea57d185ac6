package ru.jalnera.atmosphere

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.robolectric.shadows.ShadowToast
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import ru.jalnera.atmosphere.data.local.database.AppDatabase
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.jalnera.atmosphere.service.AudioPlayerService
import ru.jalnera.atmosphere.service.DownloadService
import ru.jalnera.atmosphere.stub.SongbookServer

/**
 * The host's part in the app tests: the stub server with the key the app is given, the activity
 * started past the permission screen, and the services the app starts run as the system would.
 */
class AppTestHost(serverKey: String = "run-key-0123456", appKey: String = serverKey) : AutoCloseable {
    /**
     * The server and the app share the key unless a test passes a different appKey.
     */
    val server = SongbookServer(serverKey)
    val app: Application = ApplicationProvider.getApplicationContext()

    init {
        // Set in init, so the properties are in place before any launch in the test.
        System.setProperty("atmosphere.baseUrl", server.baseUrl)
        System.setProperty("atmosphere.aesKey", appKey)
    }

    /**
     * Puts a downloaded songbook with [hymns] into the app's database and makes it the default,
     * past the permission screen, before the app opens its own database and preferences.
     */
    fun seed(songbook: SongbookEntity, hymns: List<HymnEntity>, more: suspend AppDatabase.() -> Unit = {}) = runBlocking {
        // The name must match the app's database. It is closed here before the app opens its own.
        Room.databaseBuilder(app, AppDatabase::class.java, "atmosphere.db").build().apply {
            songbookDao().insertSongbook(songbook)
            hymns.forEach { songDao().populateHymn(it) }
            more()
            close()
        }
        // A scope of its own, so cancelling it stops only this DataStore.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        // "settings" must be the app's preferences file. The write finishes before edit returns.
        PreferenceDataStoreFactory.create(scope = scope) { app.preferencesDataStoreFile("settings") }.edit {
            it[PreferencesKeys.PERMISSIONS_GRANTED] = true
            it[PreferencesKeys.DEFAULT_SONGBOOK_KEY] = songbook.songbookId.toString()
        }
        // Cancelled so this DataStore is no longer active when the app opens the same file; two
        // active DataStores on one file make DataStore throw.
        scope.cancel()
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Taps past the permission screen, for tests that start at Home.
     */
    fun launchHome(compose: ComposeTestRule): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            compose.onNodeWithText("Go to the app").performClick()
        }

    private var downloadService: ServiceController<DownloadService>? = null
    var playerService: ServiceController<AudioPlayerService>? = null

    /**
     * Hands the commands the app sent to its services to one running instance of each, as the
     * system would; the player service is created on its first command and can then be bound.
     */
    fun runStartedServices() {
        // Drains the queue. Commands a service starts while running are picked up on the next
        // pass.
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: return
            // Intents for any other component are taken off the queue and dropped.
            when (intent.component?.className) {
                DownloadService::class.java.name -> {
                    // One instance, created on the first command and reused after that.
                    val service = downloadService ?: Robolectric.buildService(DownloadService::class.java).create()
                    downloadService = service
                    // Every command gets flags 0 and start id 1.
                    service.withIntent(intent).startCommand(0, 1)
                }
                AudioPlayerService::class.java.name -> {
                    // The binder is registered once, at creation, so the app's bindService
                    // connects to this instance.
                    val service = playerService ?: Robolectric.buildService(AudioPlayerService::class.java).create().also {
                        shadowOf(app).setComponentNameAndServiceForBindService(
                            ComponentName(app, AudioPlayerService::class.java), it.get().onBind(intent)
                        )
                    }
                    playerService = service
                    service.withIntent(intent).startCommand(0, 1)
                }
            }
        }
    }

    /** In the open collection sheet: creates [name], then adds the hymn to it; the app confirms in a toast. */
    fun createAndJoinCollection(compose: ComposeTestRule, name: String, hymnTitle: String) {
        // Expects the sheet open with the "+" button, a text field and "Create".
        compose.onNodeWithText("+").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(name)
        compose.onNodeWithText("Create").performClick()
        // The new collection must show before it can be tapped.
        waitForText(compose, name)
        compose.onNodeWithText(name).performClick()
        // The toast may come from background work, so it is polled rather than read once.
        waitFor(compose, "the collection toast") { ShadowToast.getTextOfLatestToast() == "$hymnTitle added to $name" }
    }

    fun waitForText(compose: ComposeTestRule, text: String) =
        waitFor(compose, "\"$text\" shows") { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits in real time, and lets the clocks of the main looper and of composition run with it: the
     * app's work on background threads reaches the main looper only when it idles, and its delays
     * there only as those clocks go.
     */
    fun waitFor(compose: ComposeTestRule, what: String, condition: () -> Boolean) {
        // 20 s of wall-clock time per wait.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Pending composition and main-looper work run before each check.
            compose.waitForIdle()
            if (condition()) return
            // Fails with the waited-for description once the deadline has passed.
            check(System.currentTimeMillis() < deadline) { "$what: not after 20 s" }
            // Real time lets background threads work. The compose clock and the main looper then
            // advance by the same 50 ms.
            Thread.sleep(50)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    override fun close() {
        server.close()
        // The closed server's address is not left behind for later tests.
        System.setProperty("atmosphere.baseUrl", "http://songs-api.example/")
    }
}
