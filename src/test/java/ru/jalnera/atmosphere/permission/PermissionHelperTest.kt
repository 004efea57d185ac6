/*
 * Runs under Robolectric with a plain Application and checks three things. PermissionHelper
 * returns five permissions in a fixed order, and each maps to string resources with the English
 * text compared here. Names and descriptions for permissions outside that list resolve to the
 * Internet strings. A material3 string id from its generated R resolves through the same context.
 */
package ru.jalnera.atmosphere.permission

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHelperTest {

    /**
     * The context is used only to turn the resource ids that PermissionHelper returns into the
     * texts compared below.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun listsTheFivePermissionsOfSdk35WithTheirNamesAndDescriptions() {
        val permissions = PermissionHelper.getRequiredPermissions()

        // assertEquals on lists also compares order, so reordering the permissions fails this
        // check, not only adding or removing one.
        assertEquals(
            listOf(
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK,
                Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
            ),
            permissions
        )
        assertEquals(
            listOf("Wake lock", "Foreground service", "Notifications", "Media playback", "Data sync"),
            permissions.map { context.getString(PermissionHelper.getPermissionName(it)) }
        )
        assertEquals(
            "Lets the app play hymn audio",
            context.getString(PermissionHelper.getPermissionDescription(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK))
        )
    }

    @Test
    fun anUnlistedPermissionFallsBackToInternet() {
        // An empty string and CAMERA both stand for permissions absent from the list. The first
        // checks the name fallback, the second the description fallback.
        assertEquals("Internet", context.getString(PermissionHelper.getPermissionName("")))
        assertEquals(
            "Lets the app reach the songbook server",
            context.getString(PermissionHelper.getPermissionDescription(Manifest.permission.CAMERA))
        )
    }

    @Test
    fun librariesFindTheirOwnStringsThroughTheirGeneratedR() {
        // material3's own R, written by aapt2 for the library package, resolves in the linked resources
        assertEquals(
            "Collapse bottom sheet",
            context.getString(androidx.compose.material3.R.string.m3c_bottom_sheet_collapse_description)
        )
    }
}
