/*
 * Builds the repositories by hand on an in-memory Room database and a DataStore file under
 * filesDir. Most tests run through seeded, which inserts one downloaded songbook with three hymns
 * before the test body. The hymn repository gets a proxy API that throws on any call, so these
 * tests pass only if the paths under test never touch the network. @Config with the plain
 * Application class keeps Robolectric from starting the app's own application. After each test the
 * database is closed and the DataStore scope cancelled.
 */
package ru.jalnera.atmosphere.data

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalnera.atmosphere.data.local.database.AppDatabase
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity
import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSourceImpl
import ru.jalnera.atmosphere.data.repository.CollectionRepositoryImpl
import ru.jalnera.atmosphere.data.repository.FavoriteRepositoryImpl
import ru.jalnera.atmosphere.data.repository.HymnRepositoryImpl
import ru.jalnera.atmosphere.data.repository.PreferencesRepositoryImpl
import ru.jalnera.atmosphere.data.repository.SettingsRepositoryImpl
import ru.jalnera.atmosphere.data.nativekey.KeyManager

/**
 * The repositories as the app joins them, on a real Room database and a DataStore file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * In memory, so each test instance starts with an empty database that disappears on close.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * With a SupervisorJob, a failure in one DataStore coroutine does not cancel the scope's other
     * work. The scope is cancelled in close.
     */
    private val dataStoreScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val dataStore = PreferenceDataStoreFactory.create(scope = dataStoreScope) {
        File(context.filesDir, "test.preferences_pb")
    }
    /**
     * Shares the test DAOs and DataStore with favorites and collections, so what one repository
     * writes the others read back.
     */
    private val hymns = HymnRepositoryImpl(
        apiService = unusedApi(), hymnDao = database.songDao(), songbookDao = database.songbookDao(),
        dataStore = dataStore, ndkManager = KeyManager(), context = context
    )
    private val favorites = FavoriteRepositoryImpl(database.songDao())
    private val collections = CollectionRepositoryImpl(database.collectionDao())

    /**
     * A fresh id for each test instance. The songbook row and all three hymns carry it, and each
     * also carries the name Hymnal.
     */
    private val songbookId = UUID.randomUUID()
    /**
     * The main chords G, D and Gm are chosen so that the prefix G matches two of the hymns and
     * misses the third.
     */
    private val amazingGrace = hymn(1, "Amazing grace", "How sweet the sound", "G")
    private val holyHoly = hymn(2, "Holy, holy, holy", "Lord God almighty", "D")
    private val rockOfAges = hymn(3, "Rock of ages", "Cleft for me", "Gm")

    private fun hymn(number: Long, title: String, sections: String, chord: String) = HymnEntity(
        hymnTitle = title, hymnNumber = number, sections = sections, mainChord = chord,
        hymnSongbookId = songbookId, hymnSongbookName = "Hymnal"
    )

    /**
     * A dynamic proxy for the API interface. Every method throws UnsupportedOperationException
     * named after the method, so any network call made by the repository fails the test.
     */
    private fun unusedApi() = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) }
        as ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService

    /**
     * Inserts the songbook before its hymns, then runs block inside the same runBlocking so
     * suspend repository calls work in a plain JUnit test.
     */
    private fun seeded(block: suspend () -> Unit) = runBlocking {
        database.songbookDao().insertSongbook(
            SongbookEntity(songbookId = songbookId, songbookTitle = "Hymnal", isDownloaded = true)
        )
        listOf(amazingGrace, holyHoly, rockOfAges).forEach { database.songDao().populateHymn(it) }
        block()
    }

    @After
    fun close() {
        // The database is closed before the DataStore scope is cancelled; neither is reused after
        // the test.
        database.close()
        dataStoreScope.cancel()
    }

    @Test
    fun favouritesAreToggledListedAndClearedAll() = seeded {
        // The test passes a copy already marked favourite and then expects the hymn in the
        // favourites list.
        val hymn = hymns.getSong(holyHoly.hymnId).hymn
        favorites.toggleFavorite(hymn.copy(isFavorite = true))

        assertEquals(listOf("Holy, holy, holy"), favorites.getFavoriteSongs().map { it.title })
        // The same favourite read through the hymn repository, checked for its songbook's title
        // rather than its own.
        assertEquals(listOf("Hymnal"), hymns.getFavoriteSongs().map { it.songbook.title })

        favorites.clearAllFavorites()
        assertTrue(favorites.getFavoriteSongs().isEmpty())
    }

    @Test
    fun historyListsTheLastOpenedHymnsNewestFirst() = seeded {
        hymns.updateLastAccessed(rockOfAges.hymnId)
        // The short sleep keeps the two access times apart, so the newest-first order is not
        // decided by a tie.
        Thread.sleep(5)
        hymns.updateLastAccessed(amazingGrace.hymnId)

        // Holy, holy, holy was never opened, so it is absent; the later access comes first.
        assertEquals(listOf("Amazing grace", "Rock of ages"), hymns.getLastAccessedSongs().map { it.title })
    }

    @Test
    fun collectionsAreCreatedRenamedFilledAndDeletedWithTheirLinks() = seeded {
        // The first collection in an empty database gets row id 1, and createCollection returns
        // it.
        assertEquals(1L, collections.createCollection("Sunday"))
        val sunday = collections.getCollections().single()
        // Checks that the collection's equals is false against both null and its own name string.
        assertFalse(sunday.equals(null) || sunday.equals("Sunday"))
        collections.editCollection(sunday.copy(name = "Sunday service"))
        collections.addSongToCollection(rockOfAges.hymnId, sunday.id!!)
        collections.addSongToCollection(amazingGrace.hymnId, sunday.id!!)
        collections.addSongToCollection(holyHoly.hymnId, sunday.id!!)
        // Three hymns added and one removed leave two, which is the count checked below.
        collections.removeSongFromCollection(holyHoly.hymnId, sunday.id!!)

        val renamed = collections.getCollections().single()
        assertEquals("Sunday service" to 2, renamed.name to renamed.hymnsCount)
        // Compared as sets, so the order in which the collection returns its songs does not
        // matter.
        assertEquals(
            setOf("Rock of ages", "Amazing grace"),
            collections.getCollectionWithSongsAndSongbook(sunday.id!!).map { it.title }.toSet()
        )
        assertEquals(listOf("Sunday service"), collections.getCollectionBySongId(rockOfAges.hymnId).map { it.name })

        // Deleting the collection also removes its song links, so the reverse lookup for Rock of
        // ages comes back empty.
        collections.deleteCollections(listOf(sunday.id!!))
        assertTrue(collections.getCollections().isEmpty())
        assertTrue(collections.getCollectionBySongId(rockOfAges.hymnId).isEmpty())
    }

    @Test
    fun searchFindsWholeWordsExactlyAndPrefixesOtherwiseAndChordsByPrefix() = seeded {
        // Amazing grace is inserted a second time, yet the searches below expect exactly one hit
        // for it.
        database.songDao().populateHymn(amazingGrace)
        assertEquals(listOf("Amazing grace"), hymns.searchSongs("grace", isMatchExact = true).map { it.title })
        // With isMatchExact true, only whole words match, so the fragment gra finds nothing. With
        // isMatchExact false, it matches as a prefix.
        assertTrue(hymns.searchSongs("gra", isMatchExact = true).isEmpty())
        assertEquals(listOf("Amazing grace"), hymns.searchSongs("gra", isMatchExact = false).map { it.title })
        // The prefix G matches the chords G and Gm but not D.
        assertEquals(
            setOf("Amazing grace", "Rock of ages"),
            hymns.searchByMainChordPrefixFts("G").map { it.title }.toSet()
        )
    }

    @Test
    fun pinToggles() = seeded {
        // Each pinSong call flips the flag: unpinned, then pinned, then unpinned again.
        hymns.pinSong(amazingGrace.hymnId)
        assertTrue(hymns.getSong(amazingGrace.hymnId).hymn.isPinned)
        hymns.pinSong(amazingGrace.hymnId)
        assertFalse(hymns.getSong(amazingGrace.hymnId).hymn.isPinned)
    }

    @Test
    fun anUnknownHymnOrSongbookIsAnError() = seeded {
        // Random ids match no row, and both lookups throw rather than return a value; runCatching
        // turns the throw into a failure.
        assertTrue(runCatching { hymns.getSongbook(UUID.randomUUID()) }.isFailure)
        assertTrue(runCatching { hymns.getSong(UUID.randomUUID()) }.isFailure)
    }

    @Test
    fun preferencesRoundTrip() = runBlocking {
        // Not seeded, because these values live in DataStore, not Room. Both repositories share
        // the one DataStore, and a new file reads false for both flags.
        val preferences = PreferencesRepositoryImpl(PreferencesDataSourceImpl(dataStore))
        val settings = SettingsRepositoryImpl(dataStore)
        assertFalse(preferences.isPermissionsGranted().first())
        assertFalse(settings.isLoopingFlow().first())

        preferences.setViewMode("GRID")
        preferences.setHymnsTextSize(22f)
        preferences.setDefaultSongbook(songbookId)
        preferences.setPermissionsGranted(true)
        settings.setLooping(true)

        // Each value is read back through first() after all the writes above have returned; the
        // default songbook comes back as the id's string form.
        assertEquals("GRID", preferences.getViewMode().first())
        assertEquals(22f, preferences.getHymnsTextSize().first())
        assertEquals(songbookId.toString(), preferences.getDefaultSongbook().first())
        assertTrue(preferences.isPermissionsGranted().first())
        assertTrue(settings.isLoopingFlow().first())
    }
}
