/*
 * Tests the hymn page reached by tapping Amazing grace on Home. openAmazingGrace seeds an English
 * Hymnal with two hymns and a French Chants songbook holding one hymn numbered 1, then launches
 * the app and opens the first hymn. Each test then drives one feature: the lyrics pager, chords,
 * favourite with share and text size, translation, collections, or the audio player. The player
 * test reaches the running AudioPlayerService through AppTestHost. It reads the Media3 player
 * state and the posted notifications directly as well as through the UI.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.espresso.Espresso
import android.app.NotificationManager
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.media3.common.Player
import androidx.media3.session.MediaLibraryService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jalnera.atmosphere.AppTestHost
import ru.jalnera.atmosphere.service.AudioPlayerService
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

/**
 * The hymn page opened from Home: lyrics pager, chords, favourite, share, text size, translation,
 * collections.
 */
@RunWith(RobolectricTestRunner::class)
class HymnDetailsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppTestHost()
    private val english = LanguageEntity(name = "English", code = "en")
    private val french = LanguageEntity(name = "Français", code = "fr")
    /**
     * Both songbooks take their language ids from the LanguageEntity objects the seed block
     * inserts, tying Hymnal to English and Chants to French.
     */
    private val hymnal = SongbookEntity(songbookTitle = "Hymnal", isDownloaded = true, songbookLanguageId = english.id)
    private val chants = SongbookEntity(songbookTitle = "Chants", isDownloaded = true, songbookLanguageId = french.id)

    /**
     * Chord and audio URLs in the form the importer writes, the bare folder for a hymn without
     * them: the player's playlist holds them all.
     */
    private fun hymn(songbook: SongbookEntity, number: Long, title: String, sections: String, chord: Boolean = false) = HymnEntity(
        hymnTitle = title, hymnNumber = number, sections = sections, hymnCode = "C$number", mainChord = "G",
        hymnSongbookId = songbook.songbookId, hymnSongbookName = songbook.songbookTitle, hymnLanguageId = songbook.songbookLanguageId,
        hasChord = chord, chordUrl = "https://storage.example/files/" + if (chord) "chord-$number.png" else "",
        hasAudio = chord, audioUrl = "https://storage.example/files/" + if (chord) "audio-$number.wav" else ""
    )

    @After
    fun close() = host.close()

    private fun openAmazingGrace() {
        // Only Amazing grace has chord and audio URLs. Its verse holds two lines separated by a
        // literal $, which the share test expects as two lines joined by a newline.
        host.seed(hymnal, listOf(hymn(hymnal, 1, "Amazing grace", "1.How sweet the sound\$That saved a wretch", chord = true), hymn(hymnal, 2, "Holy, holy, holy", "1.Lord God almighty"))) {
            languageDao().insertLanguage(listOf(english, french))
            songbookDao().insertSongbook(chants)
            // Grâce infinie carries number 1, as Amazing grace does. The translation test expects
            // its verse once French is chosen.
            songDao().populateHymn(hymn(chants, 1, "Grâce infinie", "1.Ô doux son"))
        }
        host.launch()
        host.waitForText(compose, "Amazing grace")
        compose.onNodeWithText("Amazing grace").performClick()
        host.waitForText(compose, "How sweet the sound")
    }

    @Test
    fun thePagerShowsTheFormattedLyricsAndSwipesToTheNextHymn() {
        openAmazingGrace()
        // The page puts a space after the verse number's dot, so "1.How sweet the sound" is shown
        // as "1. How sweet the sound".
        compose.onNodeWithText("1. How sweet the sound", substring = true).assertExists()
        // A left swipe on the lyrics moves to the next hymn, Holy, holy, holy.
        compose.onNodeWithText("How sweet the sound", substring = true).performTouchInput { swipeLeft() }
        host.waitForText(compose, "Lord God almighty")
    }

    @Test
    fun theChordsShowTheImageFromTheStorage() {
        openAmazingGrace()
        // The chord image is found by a content description equal to the hymn title.
        compose.onNodeWithText("#c").performClick()
        host.waitFor(compose, "the chord image") {
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("Amazing grace")))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun favouriteShareAndTextSize() {
        openAmazingGrace()
        compose.onNodeWithContentDescription("Favourites").performClick()

        compose.onNodeWithContentDescription("Share").performClick()
        // Share starts a chooser activity. Robolectric records it on the application's shadow, so
        // nextStartedActivity returns it without any UI.
        val chooser = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The two lines of the verse stay on their own lines.
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT)?.contains("1. How sweet the sound\nThat saved a wretch"))

        compose.onNodeWithContentDescription("Resize text").performClick()
        // The resize control exposes a SetProgress node, and 24f sets the size to 24 directly.
        // single() below also requires exactly one such node.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(24f) }
        host.waitFor(compose, "the stored size") {
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).fetchSemanticsNodes()
                .single().config[SemanticsProperties.ProgressBarRangeInfo].current == 24f
        }
        // The favourite is listed in Favourites.
        Espresso.pressBack()
        // Seeing Holy, holy, holy means Home is back. In Favourites it disappears, leaving the
        // favourited hymn.
        host.waitForText(compose, "Holy, holy, holy")
        compose.onNodeWithText("Favourites").performClick()
        host.waitFor(compose, "the favourites") { compose.onAllNodesWithText("Holy, holy, holy").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Amazing grace").assertExists()
    }

    @Test
    fun translationListsTheOtherDownloadedLanguagesAndShowsTheSameHymn() {
        openAmazingGrace()
        compose.onNodeWithContentDescription("Translate").performClick()
        host.waitForText(compose, "Français")
        compose.onNodeWithText("Français").performClick()
        host.waitForText(compose, "Ô doux son")
    }

    @Test
    fun aCollectionIsCreatedAndJoinedFromTheFooter() {
        openAmazingGrace()
        compose.onNodeWithContentDescription("Add to collection").performClick()
        host.createAndJoinCollection(compose, "Sunday", "Amazing grace")
    }

    @Test
    fun theAudioPlayerPlaysSeeksPausesAndLoopsThroughTheServiceAndTheMiniPlayerShowsTheTrack() {
        openAmazingGrace()
        compose.onNodeWithContentDescription("Play").performClick()
        // The playlist goes to the service, which the app then binds.
        host.waitFor(compose, "the player service") { host.runStartedServices(); host.playerService != null }
        host.waitFor(compose, "the bound service") { host.runStartedServices(); compose.onAllNodesWithContentDescription("Loop").fetchSemanticsNodes().isNotEmpty() }
        // get() gives the service object, whose player the test reads directly from here on.
        val player = host.playerService!!.get()
        // The play button works once the view model has seen the service connected.
        host.waitFor(compose, "the playback") {
            // Clicking only while playWhenReady is false stops a later poll from toggling playback
            // off once a click has taken effect.
            if (!player.player.playWhenReady) compose.onAllNodesWithContentDescription("Play")[0].performClick()
            host.runStartedServices()
            player.player.isPlaying
        }
        // The current item's URI is the audio URL that hymn builds for number 1.
        assertEquals("https://storage.example/files/audio-1.wav", player.player.currentMediaItem?.localConfiguration?.uri.toString())
        val notifications = host.app.getSystemService(NotificationManager::class.java)
        host.waitFor(compose, "the notification") { shadowOf(notifications).allNotifications.isNotEmpty() }

        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // The wait accepts any position of at least 900 after the SetProgress of 0.5f.
        host.waitFor(compose, "the seek") { player.player.currentPosition >= 900 }
        compose.onAllNodesWithContentDescription("Play")[0].performClick()
        host.waitFor(compose, "the pause") { host.runStartedServices(); !player.player.isPlaying }
        // Pausing must not make the service stop itself.
        assertFalse(shadowOf(player).isStoppedBySelf)
        // A media controller's bind gets the session, not the app's own binder.
        assertFalse(player.onBind(Intent(MediaLibraryService.SERVICE_INTERFACE)) is AudioPlayerService.AudioPlayerBinder)

        compose.onNodeWithContentDescription("Loop").performClick()
        // Any repeat mode other than off counts as the loop being on.
        host.waitFor(compose, "the loop") { player.player.repeatMode != Player.REPEAT_MODE_OFF }

        // Elsewhere the mini player shows the track.
        Espresso.pressBack()
        host.waitForText(compose, "1. Amazing grace")
    }
}
