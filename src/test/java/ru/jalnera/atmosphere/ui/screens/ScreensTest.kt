/*
 * Drives the app's Compose screens end to end under Robolectric. Each test seeds one songbook of
 * three hymns through AppTestHost, may add rows with a suspend block that has AppDatabase as
 * receiver, launches the app and waits for the Home list before acting. Nodes are found by visible
 * text and content description, and a long press on a hymn row opens that row's actions. Row order
 * is judged from positionInRoot. Changes that should persist, such as a dragged order, are checked
 * after leaving the screen and coming back. The host is closed after every test.
 */
package ru.jalnera.atmosphere.ui.screens

import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.compose.ui.test.performTouchInput
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.jalnera.atmosphere.AppTestHost
import ru.jalnera.atmosphere.data.local.database.AppDatabase
import ru.jalnera.atmosphere.data.local.entity.CollectionEntity
import ru.jalnera.atmosphere.data.local.entity.CollectionSongCrossRefEntity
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
    /**
     * totalHymns here and songSongbookHymnsSize in hymn both give 3, the size of the hymns list
     * below.
     */
    private val songbook = SongbookEntity(songbookTitle = "Hymnal", songbookCode = "HYM", isDownloaded = true, totalHymns = 3)

    /**
     * Each hymn gets a code from its number, so hymn 3 becomes "C3". sections holds the one verse
     * an opened hymn shows, and mainChord is what the "#d" search in the search test filters on.
     */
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

    /**
     * more lets a test add its own rows with the database as receiver; the default adds nothing.
     * Waiting for the first hymn's title ensures Home has loaded before any test step runs.
     */
    private fun openHome(more: suspend AppDatabase.() -> Unit = {}) {
        host.seed(songbook, hymns, more)
        host.launch()
        host.waitForText(compose, "Amazing grace")
    }

    /**
     * Requiring a click action as well as the text picks the clickable row rather than any other
     * node with the same title. The long press brings up the actions the tests click next.
     */
    private fun openActions(title: String) = compose.onNode(hasText(title) and hasClickAction()).performTouchInput { longClick() }

    @Test
    fun homeListsTheDefaultSongbookAndItsActionsFavouritePinAndCollect() {
        openHome()
        compose.onNodeWithText("Rock of ages").assertExists()

        openActions("Amazing grace")
        compose.onNodeWithContentDescription("Favourites").performClick()
        // The toast text is read through ShadowToast, because Home shows no other sign of the
        // favourite.
        host.waitFor(compose, "the favourite toast") { ShadowToast.getTextOfLatestToast() == "Amazing grace added to favourites" }

        openActions("Holy, holy, holy")
        compose.onNodeWithContentDescription("Pinned").performClick()
        // A pinned row is a node that carries both the title and the Pinned description, so an
        // empty match means the pin has not shown yet.
        host.waitFor(compose, "the pin") {
            compose.onAllNodes(hasText("Holy, holy, holy") and hasContentDescription("Pinned")).fetchSemanticsNodes().isNotEmpty()
        }

        openActions("Rock of ages")
        compose.onNodeWithContentDescription("Add to collection").performClick()
        host.createAndJoinCollection(compose, "Sunday", "Rock of ages")

        // The bottom bar switches tabs: the favourite is listed there.
        compose.onNodeWithText("Favourites").performClick()
        host.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Rock of ages").assertDoesNotExist()

        // The toggle left of Search shows the grid: a cell with each hymn's number, which opens it.
        compose.onNodeWithText("Songbook").performClick()
        // The grid toggle has an empty content description. It is found as the clickable node with
        // that empty description that has the Search button as a sibling.
        compose.onNode(hasClickAction() and hasContentDescription("") and hasAnySibling(hasContentDescription("Search"))).performClick()
        // In grid mode the titles are gone, which is what this wait checks. The cell labelled "3"
        // then opens hymn 3, whose verse "Cleft for me" is awaited.
        host.waitFor(compose, "the grid") { compose.onAllNodesWithText("Rock of ages").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("3").performClick()
        host.waitForText(compose, "Cleft for me")
    }

    @Test
    fun searchFiltersByTextAndChordWithTheGlobalAndExactTogglesAndOpensAResult() {
        openHome()
        compose.onNodeWithContentDescription("Search").performClick()
        val field = compose.onNode(hasSetTextAction())
        // "grac" appears inside Amazing grace's title and nowhere in Rock of ages, so only the
        // first is listed.
        field.performTextInput("grac")
        host.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Rock of ages").assertDoesNotExist()

        // Whole words only: "grac" is no word of any hymn.
        compose.onNodeWithText("Exact match").performClick()
        compose.onNodeWithText("Global search").performClick()
        host.waitForText(compose, "No results")

        field.performTextClearance()
        // A leading # searches by chord. "#d" finds Holy, holy, holy, whose main chord is D, and
        // leaves out Amazing grace in G.
        field.performTextInput("#d")
        host.waitForText(compose, "Holy, holy, holy")
        compose.onNodeWithText("Amazing grace").assertDoesNotExist()

        compose.onNodeWithText("Holy, holy, holy").performClick()
        host.waitForText(compose, "Lord God almighty")
    }

    /**
     * Returns the top edge of the node showing text, in root coordinates; a smaller value means
     * higher on screen. It fetches a single node, so the text must be shown exactly once.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    /** The button described so on the row that shows [text]. */
    private fun buttonBeside(description: String, text: String) = compose.onNode(SemanticsMatcher("beside $text") { node ->
        node.id == compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes()
            .minBy { abs(it.positionInRoot.y - top(text)) }.id
    })

    @Test
    fun favouritesAreReorderedAndSavedUnfavouritedAndClearedAfterConfirming() {
        // All three hymns become favourites with orderIndex 0, 1 and 2, which sets the starting
        // order the drag below changes.
        openHome {
            songDao().updateHymn(hymns[0].copy(hymnIsFavorite = true, orderIndex = 0))
            songDao().updateHymn(hymns[1].copy(hymnIsFavorite = true, orderIndex = 1))
            songDao().updateHymn(hymns[2].copy(hymnIsFavorite = true, orderIndex = 2))
        }
        compose.onNodeWithText("Favourites").performClick()
        host.waitForText(compose, "Holy, holy, holy")

        // Drag the first one below the second: the new order is stored and read back.
        compose.onAllNodesWithTag("dragHandle")[0].performTouchInput {
            // Six moves of 20 px carry the first row 120 px down within one down–up gesture. That
            // is enough, per the wait below, to pass the second row.
            down(center); repeat(6) { moveBy(Offset(0f, 20f)) }; up()
        }
        // Switching to Songbook and back shows Favourites anew, so the order checked next is the
        // one shown after returning.
        compose.onNodeWithText("Songbook").performClick()
        compose.onNodeWithText("Favourites").performClick()
        host.waitFor(compose, "the stored order") { top("Holy, holy, holy") < top("Amazing grace") }

        // Every favourite row has a Favourites button, so buttonBeside picks the one vertically
        // nearest Rock of ages.
        buttonBeside("Favourites", "Rock of ages").performClick()
        host.waitFor(compose, "the un-favourite") { compose.onAllNodesWithText("Rock of ages").fetchSemanticsNodes().isEmpty() }

        // Cancel must leave the list as it was. Then Confirm clears it and the empty-state text
        // appears.
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Amazing grace").assertExists()
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.onNodeWithText("Confirm").performClick()
        host.waitForText(compose, "No data available")
    }

    @Test
    fun historyListsTheLastOpenedHymnsNewestFirst() {
        openHome()
        compose.onNodeWithText("Rock of ages").performClick()
        host.waitForText(compose, "Cleft for me")
        Espresso.pressBack()
        host.waitForText(compose, "Amazing grace")
        Thread.sleep(5)
        compose.onNodeWithText("Amazing grace").performClick()
        host.waitForText(compose, "How sweet the sound")
        Espresso.pressBack()
        host.waitForText(compose, "History")
        compose.onNodeWithText("History").performClick()
        host.waitFor(compose, "the history") { compose.onAllNodesWithText("Rock of ages").fetchSemanticsNodes().isNotEmpty() }
        // Rock of ages was opened first and Amazing grace second, so newest first puts Amazing
        // grace on top. Holy, holy, holy was never opened and must be absent.
        assertTrue(top("Amazing grace") < top("Rock of ages"))
        compose.onNodeWithText("Holy, holy, holy").assertDoesNotExist()
    }

    @Test
    fun collectionsAreCreatedRenamedOpenedAndDeletedAfterConfirming() {
        // Sunday starts with Amazing grace and Holy, holy, holy, and Rock of ages is left out. The
        // cross references take their ids from the entity objects themselves.
        val sunday = CollectionEntity(name = "Sunday")
        openHome {
            collectionDao().insertCollection(sunday)
            collectionDao().insertSongToCollection(CollectionSongCrossRefEntity(sunday.collectionId, hymns[0].hymnId))
            collectionDao().insertSongToCollection(CollectionSongCrossRefEntity(sunday.collectionId, hymns[1].hymnId))
        }
        compose.onNodeWithText("Collections").performClick()
        host.waitForText(compose, "Sunday")

        compose.onNodeWithContentDescription("Add collection").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Evening")
        compose.onNodeWithText("Create").performClick()
        host.waitForText(compose, "Evening")
        // A dragged row moves in the list shown.
        val upper = if (top("Sunday") < top("Evening")) "Sunday" else "Evening"
        val lower = if (upper == "Sunday") "Evening" else "Sunday"
        compose.onAllNodesWithTag("dragHandle")[0].performTouchInput { down(center); repeat(6) { moveBy(Offset(0f, 20f)) }; up() }
        host.waitFor(compose, "the reorder") { top(lower) < top(upper) }

        // The long press selects Evening so that the Edit action applies to it.
        compose.onNodeWithText("Evening").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Evening prayer")
        compose.onNodeWithText("Save").performClick()
        host.waitForText(compose, "Evening prayer")

        // The edit left it selected: the long press starts the selection mode and unselects it,
        // a tap selects it again.
        compose.onNodeWithText("Evening prayer").performTouchInput { longClick() }
        compose.onNodeWithText("Evening prayer").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Confirm").performClick()
        host.waitFor(compose, "the deletion") { compose.onAllNodesWithText("Evening prayer").fetchSemanticsNodes().isEmpty() }

        // In a collection: its hymns, reordered (the order is stored and read back), one removed.
        compose.onNodeWithText("Sunday").performClick()
        host.waitForText(compose, "Holy, holy, holy")
        // As with the collections, the starting order of the two hymns is read from the screen.
        // The stored order must then put second above first.
        val first = if (top("Amazing grace") < top("Holy, holy, holy")) "Amazing grace" else "Holy, holy, holy"
        val second = if (first == "Amazing grace") "Holy, holy, holy" else "Amazing grace"
        compose.onAllNodesWithTag("dragHandle")[0].performTouchInput {
            down(center); repeat(6) { moveBy(Offset(0f, 20f)) }; up()
        }
        // Going back and reopening Sunday shows its hymns again after the drag, so the wait below
        // checks what was stored.
        Espresso.pressBack()
        host.waitForText(compose, "Sunday")
        compose.onNodeWithText("Sunday").performClick()
        host.waitFor(compose, "the stored order") {
            // The first check makes sure the reopened list is on screen before top, which fetches
            // exactly one node, is called.
            compose.onAllNodesWithText(first).fetchSemanticsNodes().isNotEmpty() && top(second) < top(first)
        }
        // buttonBeside takes the Delete hymns button on the row of Holy, holy, holy. Amazing grace
        // must stay.
        buttonBeside("Delete hymns", "Holy, holy, holy").performClick()
        host.waitFor(compose, "the removal") { compose.onAllNodesWithText("Holy, holy, holy").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Amazing grace").assertExists()
    }
}
