/*
 * Downloads a songbook as a list of encrypted parts, turns each part into a SQLite file and merges
 * its hymns into the local database, then serves read, search, pin and access-time operations on
 * the stored hymns. downloadAndImportSongbook drives the import: before any part is imported it
 * takes a snapshot of each hymn's user flags, and it passes that map to
 * importAndPersistHymnsFromDb for every part so favorites, pins and last-access times survive a
 * re-download. Only after all parts succeed does it mark the songbook downloaded and store it as
 * the current profile in DataStore. The remaining methods delegate to HymnDao or SongbookDao and
 * map entities to Hymn or HymnSongBook.
 */
package ru.jalnera.atmosphere.data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.jalnera.atmosphere.common.utils.AESUtil
import ru.jalnera.atmosphere.common.utils.unzipToDir
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.HymnSongBook
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.data.dto.toJson
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.HYMN_LANGUAGE_KEY
import ru.jalnera.atmosphere.data.local.preferences.PreferencesKeys.SONGBOOK_PROFILE
import ru.jalnera.atmosphere.data.mapper.capitalized
import ru.jalnera.atmosphere.data.mapper.toHymn
import ru.jalnera.atmosphere.data.mapper.toHymnEntity
import ru.jalnera.atmosphere.data.mapper.toSongSongbook
import ru.jalnera.atmosphere.data.mapper.toSongbook
import ru.jalnera.atmosphere.data.mapper.toWithHymnSongbook
import ru.jalnera.atmosphere.data.nativekey.KeyManager
import ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService

/**
 * Per-hymn values keyed by hymn id and carried across a re-import, because rows read from a
 * downloaded part have no favorite, pin or access data.
 */
private data class UserSettings(
    val isFavorite: Boolean,
    val isPinned: Boolean,
    val lastAccessed: Long?
)

class HymnRepositoryImpl @Inject constructor(
    private val apiService: AtmosphereApiService,
    private val hymnDao: HymnDao,
    private val songbookDao: SongbookDao,
    private val dataStore: DataStore<Preferences>,
    private val ndkManager: KeyManager,
    @ApplicationContext private val context: Context
) : HymnRepository {

    /**
     * Only downloadFile uses this client, and it is built on first use; the one-minute read
     * timeout limits each wait for data rather than the whole transfer.
     */
    private val downloadClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    /**
     * Runs on the IO dispatcher because it does blocking network, file and SQLite work. Parts are
     * handled strictly in order, each one fully imported before the next is fetched, and any
     * exception aborts the run.
     */
    override suspend fun downloadAndImportSongbook(songbook: Songbook, onProgress: (Int) -> Unit) = withContext(Dispatchers.IO) {
        val partsUrls = apiService.downloadEncryptedSongbook(songbook.code)
        // With 3 parts there are 12 steps, so progress reads 8 after the first step (1*100/12,
        // truncated), 50 after the sixth and 100 after the twelfth.
        val totalSteps = partsUrls.size * 4 // download, decrypt, unzip, import
        var currentStep = 0

        // Sauvegarder les préférences utilisateur des hymnes existants
        // On récupère d'abord les chansons actuelles pour ne pas perdre les favoris lors d'un update
        val userPreferences = hymnDao.getHymnsBySongbook(UUID.fromString(songbook.id))
            .associate { it.hymnId to UserSettings(it.hymnIsFavorite, it.isPinned, it.songLastAccessed) }

        // The directory is named by songbook id and mkdirs leaves an existing one alone, so a
        // rerun finds parts left over from an interrupted attempt.
        val tempDir = File(context.filesDir, "songbooks/lyrics/${songbook.id}").apply { mkdirs() }
        // Vérifier l'espace disque
        val requiredSpace = partsUrls.size * 1000000L // estimation grossière
        // For 5 parts the estimate is 5,000,000 bytes; the check throws before anything is
        // downloaded.
        val availableSpace = context.cacheDir.usableSpace
        if (availableSpace < requiredSpace) {
            throw IOException("Not enough space. Required: $requiredSpace")
        }

        partsUrls.forEachIndexed { index, url ->
            val partLabel = "${index + 1}/${partsUrls.size}"

            // 1. Download
            val encryptedFile = File(tempDir, "part$index.sqlite.zip.enc")
            // A part that is already on disk is not downloaded again, so an interrupted run
            // resumes from the first missing part. downloadFile only names a part once all of it
            // has been written, so an incomplete copy is fetched again.
            if (!encryptedFile.exists()) {
                downloadFile(url, encryptedFile)
            }
            // Integer division truncates, so small steps in a long list can leave the reported
            // value unchanged.
            onProgress(++currentStep * 100 / totalSteps)

            // 2. Decrypt
            val zipFile = File(tempDir, "part$index.sqlite.zip")
            // The decrypted bytes are streamed straight to the zip file, so a part is never held
            // in memory whole.
            FileInputStream(encryptedFile).use { input ->
                AESUtil.decryptStream(input, ndkManager.getAESKey()).use { decrypted ->
                    FileOutputStream(zipFile).use { output -> decrypted.copyTo(output) }
                }
            }
            // This step count, like the others, is reported only after the work for the step has
            // finished.
            onProgress(++currentStep * 100 / totalSteps)

            // 3. Unzip
            val sqliteFile = unzipToDir(zipFile, tempDir)
            // unzipToDir returns the file that importAndPersistHymnsFromDb then opens as a
            // database.
            onProgress(++currentStep * 100 / totalSteps)

            // 4. Import DB
            importAndPersistHymnsFromDb(sqliteFile, userPreferences, songbook)
            // The fourth step of the part is reported only after every hymn row of the part has
            // been passed to the DAO.
            onProgress(++currentStep * 100 / totalSteps)

            // Nettoyage
            encryptedFile.delete()
            // With the encrypted file deleted on the line above, only parts not yet imported
            // remain on disk for a resumed run.
            zipFile.delete()
            sqliteFile.delete()

        }
        // When the server returns no parts, totalSteps is 0 and the loop never divides by it, so
        // this is the only progress value sent.
        onProgress(100)

        // Reached only if every part was imported; a failure leaves the songbook not marked
        // downloaded.
        updateSongbookStateAndSetItDefault(songbook)
    }

    /**
     * The body goes to a sibling ".part" file that is renamed to dest once the copy ends, so dest
     * never names a half-written part. Errors are logged and rethrown.
     */
    private fun downloadFile(url: String, dest: File) {
        try {
            val request = Request.Builder().url(url).build()
            val response = downloadClient.newCall(request).execute()

            // Any non-2xx status stops the part before a file is created.
            if (!response.isSuccessful) throw IOException("Erreur HTTP ${response.code}")

            val partial = File(dest.path + ".part")
            response.body!!.byteStream().use { input ->
                FileOutputStream(partial).use { output ->
                    input.copyTo(output)
                }
            }
            partial.renameTo(dest)
        } catch (e: Exception) {
            Log.e("Download", "Erreur lors du téléchargement", e)
            throw e
        }
    }

    private suspend fun importAndPersistHymnsFromDb(dbFile: File, oldSettings: Map<UUID, UserSettings>, songbook: Songbook) {
        // Opened read-only; the caller deletes this file after the import.
        val db = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)

        db.use {
            // Each column used below must exist: getColumnIndexOrThrow throws on a missing name
            // and stops the part.
            val cursor = it.rawQuery("SELECT * FROM hymns", null)
            cursor.use { c ->
                while (c.moveToNext()) {
                    // songSongbookHymnsSize comes from the songbook metadata, not from a count of
                    // rows. The chord and audio paths are joined to a fixed base.
                    val entity = HymnEntity(
                        hymnId = UUID.fromString(c.getString(c.getColumnIndexOrThrow("id"))),
                        hymnSongbookId = UUID.fromString(c.getString(c.getColumnIndexOrThrow("songbookId"))),
                        songSongbookHymnsSize = songbook.totalHymns,
                        hymnNumber = c.getLong(c.getColumnIndexOrThrow("hymnNumber")),
                        hymnTitle = c.getString(c.getColumnIndexOrThrow("hymnTitle")),
                        chordUrl = "https://storage.example/files/" + c.getString(c.getColumnIndexOrThrow("chordUrl")),
                        audioUrl = "https://storage.example/files/" + c.getString(c.getColumnIndexOrThrow("audioUrl")),
                        sections = c.getString(c.getColumnIndexOrThrow("content")),
                        hasChord = c.getInt(c.getColumnIndexOrThrow("hasChord")) == 1,
                        hasAudio = c.getInt(c.getColumnIndexOrThrow("hasAudio")) == 1,
                        hymnCode = c.getString(c.getColumnIndexOrThrow("code")),
                        mainChord = c.getString(c.getColumnIndexOrThrow("key")),
                        hymnSongbookName = c.getString(c.getColumnIndexOrThrow("hymnSongbookName")).capitalized(),
                    )

                    // Injection des préférences et insertion
                    val currentSettings = oldSettings[entity.hymnId]
                    val languageId = songbook.languageId
                    // A hymn that was not in the snapshot, such as one new to this version, starts
                    // as not favorite and not pinned, with no access time.
                    val isFavorite = currentSettings?.isFavorite ?: false
                    val isPinned = currentSettings?.isPinned ?: false
                    val lastAccessed = currentSettings?.lastAccessed

                    // The DAO is called once for each row inside the cursor loop.
                    hymnDao.populateHymn(
                        entity.copy(
                            hymnLanguageId = languageId,
                            hymnIsFavorite = isFavorite,
                            isPinned = isPinned,
                            songLastAccessed = lastAccessed
                        )
                    )
                }
            }
        }
    }

    /**
     * The language id is passed to the DAO as a string, in the same form that is stored under
     * HYMN_LANGUAGE_KEY.
     */
    override suspend fun getHymnByCodeAndLanguageId(code: String, languageId: UUID, songbookId: String): Hymn {
        return hymnDao.getAnalogHymn(languageId.toString(), code, songbookId).toHymn()
    }

    /**
     * Order matters: the songbook is marked downloaded, then one DataStore edit writes both its
     * JSON profile and its language id, so a reader never sees one key updated without the other.
     */
    private suspend fun updateSongbookStateAndSetItDefault(songbook: Songbook) {
        val uuid = UUID.fromString(songbook.id)
        songbookDao.markAsDownloaded(uuid)
        dataStore.edit { preferences ->
            preferences[SONGBOOK_PROFILE] = songbook.toJson()
            preferences[HYMN_LANGUAGE_KEY] = songbook.languageId.toString()
        }
        songbookDao.updateLastAccessed(uuid)

    }

    override suspend fun getSongbook(songbookId: UUID): Songbook? {
        return songbookDao.getSongbookById(songbookId)?.toSongbook()
    }
    override suspend fun getHymnsSongbook(songbookId: UUID): List<Hymn> {
        return hymnDao.getSongbookWithSongs(songbookId).map { it.toWithHymnSongbook() }
    }

    /**
     * limit and offset go to the DAO unchanged; for example, page 3 of 20 uses limit 20 and offset
     * 40.
     */
    override suspend fun getHymnsSongbookPaged(songbookId: UUID, limit: Int, offset: Int): List<Hymn> {
        return hymnDao.getSongbookWithSongsPaged(songbookId, limit, offset).map { it.toWithHymnSongbook() }
    }

    override suspend fun getHymnsCount(songbookId: UUID): Int = hymnDao.getHymnsCount(songbookId)

    override suspend fun getFavoriteSongs(): List<HymnSongBook> {
        return hymnDao.getFavorites().map { it.toSongSongbook() }
    }

    override suspend fun updateHymn(hymn: Hymn) {
        hymnDao.updateHymn(hymn.toHymnEntity())
    }

    override suspend fun getLastAccessedSongs(): List<Hymn> {
        return hymnDao.getLastAccessedSongs().map { it.toWithHymnSongbook() }
    }

    override suspend fun getSong(hymnId: UUID): HymnSongBook {
        return hymnDao.getHymnSongBook(hymnId).toSongSongbook()
    }

    override suspend fun updateLastAccessed(hymnId: UUID) {
        hymnDao.updateLastAccessed(hymnId, System.currentTimeMillis())
    }

    /**
     * The query is lowercased before either search, so both DAO queries always receive lowercase
     * text.
     */
    override suspend fun searchSongs(query: String, isMatchExact: Boolean): List<Hymn> {
        val hymns = if (isMatchExact)
            hymnDao.searchExact(query.lowercase())
        else hymnDao.searchPartial(query.lowercase())

        return hymns.map { it.toHymn() }
    }

    override suspend fun searchByMainChordPrefixFts(prefix: String): List<Hymn> {
        val songs = hymnDao.searchByMainChordPrefixFts(prefix)
        return songs.map { it.toHymn() }
    }

    /**
     * Toggles the pin. A hymn the DAO does not return is treated as unpinned and so gets pinned.
     */
    override suspend fun pinSong(hymnId: UUID) {

        val existingSong = hymnDao.getHymn(hymnId)
        val isNowPinned = !(existingSong?.isPinned ?: false)
        // Unpinning stores 0 as the timestamp, while pinning stores the current time.
        val timestamp = if (isNowPinned) System.currentTimeMillis() else 0L

        updatePinnedStatus(hymnId, isNowPinned, timestamp)
    }

    private suspend fun updatePinnedStatus(hymnId: UUID, isPinned: Boolean, timestamp: Long) {
        hymnDao.pinHymn(hymnId, isPinned, timestamp)
    }

}
