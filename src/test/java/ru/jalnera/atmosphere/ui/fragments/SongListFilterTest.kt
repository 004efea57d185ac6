/*
 * Checks SongListAdapter's filter under Robolectric. Three songs are loaded with modifyList, then
 * each query is applied and the shown list is read back once the adapter replaces its currentList.
 * shownAfter keeps a reference to the list shown before filtering and polls until a different
 * instance appears. A call that leaves the same instance in place therefore waits out the
 * five-second deadline before returning.
 */
package ru.jalnera.atmosphere.ui.fragments

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jalnera.atmosphere.data.model.Song
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.data.model.Verse
import ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongListFilterTest {

    private val adapter = SongListAdapter(ApplicationProvider.getApplicationContext(), SongListAdapter.SongListener {})

    private fun song(id: Int, number: String, name: String, verse: String) =
        SongWithVerses(Song(id = id, number = number, name = name), mutableListOf(Verse(id = id, line = verse, songId = id)))

    private val songs = listOf(
        song(1, "12", "Amazing Grace", "How sweet the sound"),
        song(2, "7", "Holy, Holy, Holy", "Early in the morning"),
        song(3, "120", "Rock of Ages", "Cleft for me")
    )

    /** The adapter diffs on a background thread and shows the result on the main looper. */
    private fun shownAfter(query: String?): List<String?> {
        val shown = adapter.currentList
        adapter.filter(query)
        // On timeout the old list is returned, and the assertion that follows reports the
        // mismatch.
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.currentList === shown && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Idling the main looper runs the posted work that replaces currentList. Sleeping
            // alone would not deliver it.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return adapter.currentList.map { it.song.name }
    }

    @Test
    fun filtersByNameNumberOrVerseTextIgnoringCaseAndEmptyQueryShowsAll() {
        adapter.modifyList(songs)

        assertEquals(listOf("Rock of Ages"), shownAfter("ROCK"))
        // "12" matches number 12 and number 120, but not 7, so numbers are matched as text
        // containing the query rather than as exact values.
        assertEquals(listOf("Amazing Grace", "Rock of Ages"), shownAfter("12"))
        assertEquals(listOf("Holy, Holy, Holy"), shownAfter("morning"))
        assertEquals(songs.map { it.song.name }, shownAfter(""))
        assertEquals(listOf<String?>(), shownAfter("psalm"))
    }
}
