/*
 * Drives the real launch path with an empty compose rule that attaches to each activity
 * ActivityScenario starts. The first test passes the permission screen without granting anything
 * and expects that screen again on the next launch. The second test grants every permission
 * PermissionHelper requires on the shadow application before launching. It expects no row to read
 * Denied, and the following launch to go straight to Home.
 */
package ru.jalnera.atmosphere

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jalnera.atmosphere.permission.PermissionHelper

/**
 * The program's start: AtmosphereApp and MainActivity through the Hilt graph, first launch to Home.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each call starts a fresh activity, so two launches in one test act like two app starts
     * sharing one application and its stored data.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    @Test
    fun firstLaunchShowsThePermissionsAndGoesOnToTheEmptyHome() {
        launch().use {
            compose.onNodeWithText("Permissions").assertIsDisplayed()
            compose.onNodeWithText("Wake lock").assertIsDisplayed()
            compose.onNodeWithText("Go to the app").performClick()
            // No songbook is downloaded yet: Home's empty state leads to the manager.
            compose.onNodeWithText("Download songbook").assertIsDisplayed()
        }
        // Going on without the permissions stores nothing, so the next launch asks again.
        launch().use { compose.onNodeWithText("Permissions").assertIsDisplayed() }
    }

    @Test
    fun grantedPermissionsAreRememberedSoTheNextLaunchOpensHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The spread turns the list into the vararg the shadow takes. The grant holds for the
        // whole test application, and so for both launches.
        shadowOf(app).grantPermissions(*PermissionHelper.getRequiredPermissions().toTypedArray())
        launch().use {
            // No node in the tree may show the text Denied.
            compose.onAllNodesWithText("Denied").assertCountEquals(0)
            compose.onNodeWithText("Go to the app").performClick()
            compose.onNodeWithText("Download songbook").assertIsDisplayed()
        }
        launch().use {
            compose.onNodeWithText("Download songbook").assertIsDisplayed()
            // On this second launch the remembered grant skips the permission screen, so its title
            // is absent from the tree.
            compose.onNodeWithText("Permissions").assertDoesNotExist()
        }
    }
}
