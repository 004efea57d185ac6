/*
 * Exercises the songbook manager, reached from Home's "Download songbook", against the server
 * AppTestHost provides. Each test builds its own host and stores it in the host field through
 * openManager or openManagerExpectingError, so the @After hook closes whichever was made. download
 * reads that field, so it needs one of those calls first. A download is confirmed in a dialog,
 * then runStartedServices is called before the screen is checked for the downloaded group, the
 * error state or their absence.
 */
package ru.jalnera.atmosphere.ui.screens

import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalnera.atmosphere.AppTestHost

/**
 * The songbook manager against the stub server: sync, download through DownloadService, pick.
 */
@RunWith(RobolectricTestRunner::class)
class SongbookManagerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The field is nullable because each test makes its own host; close does nothing when none was
     * set.
     */
    private var host: AppTestHost? = null

    @After
    fun close() {
        host?.close()
    }

    private fun openManager(host: AppTestHost) {
        this.host = host
        host.launchHome(compose)
        compose.onNodeWithText("Download songbook").performClick()
        // "English" appearing shows the language list has arrived.
        host.waitForText(compose, "English")
    }

    @Test
    fun syncShowsTheLanguagesAndALanguageExpandsToItsSongbooks() {
        // The default host's server lists at least English and Français. Expanding English shows
        // its songbooks, Hymns Of Grace and Psalms among them.
        openManager(AppTestHost())
        compose.onNodeWithText("Français").assertExists()
        compose.onNodeWithText("English").performClick()
        host!!.waitForText(compose, "Hymns Of Grace")
        compose.onNodeWithText("Psalms").assertExists()
    }

    /** Downloads Hymns Of Grace; once imported it is listed in the downloaded group, which shows open. */
    private fun downloadHymnsOfGrace() {
        val host = AppTestHost()
        openManager(host)
        download("Hymns Of Grace")
        host.runStartedServices()
        host.waitForText(compose, "Downloaded songbooks")
    }

    @Test
    fun aDownloadedSongbookIsPickedAndHomeShowsItsHymns() {
        downloadHymnsOfGrace()
        // Hymns Of Grace can appear more than once on the manager, so the first match is clicked.
        // Home then shows that songbook's hymns.
        compose.onAllNodesWithText("Hymns Of Grace")[0].performClick()
        host!!.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Rock of ages").assertExists()
    }

    @Test
    fun deletingADownloadedSongbookRemovesItsHymns() {
        downloadHymnsOfGrace()
        // The Delete button is matched as a child of a node titled Hymns Of Grace, taking the
        // first match because the title can repeat.
        compose.onAllNodes(hasContentDescription("Delete") and hasParent(hasText("Hymns Of Grace")))[0].performClick()
        compose.onNodeWithText("Confirm").performClick()
        // With its hymns gone it is no longer downloaded, and the downloaded group is empty.
        host!!.waitFor(compose, "the downloaded group is empty") {
            compose.onAllNodesWithText("Downloaded songbooks").fetchSemanticsNodes().isEmpty()
        }
        // After deletion the row offers Download again.
        compose.onNode(hasContentDescription("Download") and hasParent(hasText("Hymns Of Grace"))).assertExists()
    }

    @Test
    fun cancellingARunningDownloadStopsIt() {
        val host = AppTestHost()
        openManager(host)
        download("Hymns Of Grace")
        // Cancel is clicked before runStartedServices is called, so the service is told to cancel
        // before it runs the download.
        compose.onNodeWithContentDescription("Cancel All Downloads").performClick()
        // The manager drops the download once it has told the service to cancel it.
        host.waitFor(compose, "the download is dropped") {
            compose.onAllNodesWithContentDescription("Cancel All Downloads").fetchSemanticsNodes().isEmpty()
        }
        host.runStartedServices()
        // The one-second sleep and waitForIdle give any late import time to appear before
        // asserting that the downloaded group never did.
        Thread.sleep(1000)
        compose.waitForIdle()
        compose.onNodeWithText("Downloaded songbooks").assertDoesNotExist()
    }

    @Test
    fun theServerDownShowsTheErrorWithRetry() {
        val host = AppTestHost()
        // Closing the server before launch makes the first sync fail, so the manager shows its
        // error state with Refresh.
        host.server.close()
        openManagerExpectingError(host)
        compose.onNodeWithText("Refresh").assertExists()
    }

    @Test
    fun aPartThatFailsToDecryptEndsInTheFailedStateOfTheDashboard() {
        // The server and the app are given different keys, so a downloaded part fails to decrypt
        // and the dashboard ends in Error.
        val host = AppTestHost(serverKey = "server-key-0000", appKey = "another-key-111")
        openManager(host)
        download("Hymns Of Grace")
        host.runStartedServices()
        host.waitForText(compose, "Error")
    }

    private fun openManagerExpectingError(host: AppTestHost) {
        this.host = host
        host.launchHome(compose)
        compose.onNodeWithText("Download songbook").performClick()
        // Unlike openManager, this waits for "Error" instead of "English".
        host.waitForText(compose, "Error")
    }

    private fun download(songbook: String) {
        compose.onNodeWithText("English").performClick()
        host!!.waitForText(compose, songbook)
        // hasParent ties the Download button to that songbook's row, so no other row's button is
        // clicked.
        compose.onNode(hasContentDescription("Download") and hasParent(hasText(songbook))).performClick()
        compose.onNodeWithText("Confirm").performClick()
    }
}
