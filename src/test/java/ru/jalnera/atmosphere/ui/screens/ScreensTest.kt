package ru.jalnera.atmosphere.ui.screens

import android.widget.Toast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.jalnera.atmosphere.AppTestHost
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

/**
 * Home, Search, Favorites, History and Collections from the app's start, on a songbook the test
 * puts into the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppTestHost()
    private val songbook = SongbookEntity(songbookTitle = "Hymnal", songbookCode = "HYM", isDownloaded = true, totalHymns = 3)

    private fun hymn(number: Long, title: String, sections: String, chord: String) = HymnEntity(
        hymnTitle = title, hymnNumber = number, sections = sections, mainChord = chord, hymnCode = "C$number",
        hymnSongbookId = songbook.songbookId, hymnSongbookName = "Hymnal", songSongbookHymnsSize = 3,
        hymnLanguageId = songbook.songbookLanguageId
    )

    private val hymns = listOf(
        hymn(1, "Amazing grace", "1.How sweet the sound", "G"),
        hymn(2, "Holy, holy, holy", "1.Lord God almighty", "D"),
        hymn(3, "Rock of ages", "1.Cleft for me", "Gm")
    )

    @After
    fun close() = host.close()

    private fun openHome() {
        host.seed(songbook, hymns)
        host.launch()
        host.waitForText(compose, "Amazing grace")
    }

    private fun openActions(title: String) = compose.onNode(hasText(title) and hasClickAction()).performTouchInput { longClick() }

    @Test
    fun homeListsTheDefaultSongbookAndItsActionsFavouritePinAndCollect() {
        openHome()
        compose.onNodeWithText("Rock of ages").assertExists()

        openActions("Amazing grace")
        compose.onNodeWithContentDescription("Favourites").performClick()
        host.waitFor(compose, "the favourite toast") { ShadowToast.getTextOfLatestToast() == "Amazing grace added to favourites" }

        openActions("Holy, holy, holy")
        compose.onNodeWithContentDescription("Pinned").performClick()
        host.waitFor(compose, "the pin") {
            compose.onAllNodes(hasText("Holy, holy, holy") and hasContentDescription("Pinned")).fetchSemanticsNodes().isNotEmpty()
        }

        openActions("Rock of ages")
        compose.onNodeWithContentDescription("Add to collection").performClick()
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("Collection name").performTextInput("Sunday")
        compose.onNodeWithText("Create").performClick()
        host.waitForText(compose, "Sunday")
        compose.onNodeWithText("Sunday").performClick()
        host.waitFor(compose, "the collection toast") { ShadowToast.getTextOfLatestToast() == "Rock of ages added to Sunday" }

        // The bottom bar switches tabs: the favourite is listed there.
        compose.onNodeWithText("Favourites").performClick()
        host.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Rock of ages").assertDoesNotExist()
    }

    @Test
    fun searchFiltersByTextAndChordWithTheGlobalAndExactTogglesAndOpensAResult() {
        openHome()
        compose.onNodeWithContentDescription("Search").performClick()
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("grac")
        host.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Rock of ages").assertDoesNotExist()

        // Whole words only: "grac" is no word of any hymn.
        compose.onNodeWithText("Exact match").performClick()
        compose.onNodeWithText("Global search").performClick()
        host.waitForText(compose, "No results")

        field.performTextClearance()
        field.performTextInput("#d")
        host.waitForText(compose, "Holy, holy, holy")
        compose.onNodeWithText("Amazing grace").assertDoesNotExist()

        compose.onNodeWithText("Holy, holy, holy").performClick()
        host.waitForText(compose, "Lord God almighty")
    }
}
