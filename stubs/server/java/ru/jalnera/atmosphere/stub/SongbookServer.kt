package ru.jalnera.atmosphere.stub

import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.math.PI
import kotlin.math.sin

/**
 * Stand-in for the songbook API server and its file storage, which can't be had here. It serves on
 * 127.0.0.1 what it computes from the songbook data file (stubs/server/songbooks.json):
 * - GET songbooks/by-language: the languages with their songbooks;
 * - GET songbooks/{code}/parts: the URLs of the songbook's parts, [HYMNS_PER_PART] hymns each;
 * - GET parts/{code}/{index}: a part as the app imports it: a SQLite file with the hymns table,
 *   zipped, then AES/CBC with the IV first, under [aesKey];
 * - GET files/{name}: a hymn's chord image (a PNG) or audio (a WAV tone), also over HTTPS on
 *   127.0.0.1:443, where the URLs the importer writes (https://storage.example/files/...) reach
 *   through the hosts file, with the self-signed certificate of storage.example beside the data file.
 * Android's SQLite builds the parts, so it runs inside Robolectric, as the app does.
 */
class SongbookServer(
    private val aesKey: String,
    dataFile: File = File(System.getProperty("atmosphere.stubData"))
) : Closeable {
    private val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val storage = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0).apply {
        httpsConfigurator = HttpsConfigurator(storageContext(File(dataFile.parentFile, "storage.p12")))
    }
    private val workDir = File(System.getProperty("java.io.tmpdir"), "songbook-server-${System.nanoTime()}").apply { mkdirs() }

    /** The API's base URL, the one the app's key store hands out. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        val handler = HttpHandler { exchange ->
            exchange.use {
                val path = exchange.requestURI.path.trim('/').split('/')
                val answer = runCatching { answer(path) }.getOrElse { null }
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1)
                } else {
                    exchange.responseHeaders.add("Content-Type", answer.first)
                    exchange.sendResponseHeaders(200, answer.second.size.toLong())
                    exchange.responseBody.write(answer.second)
                }
            }
        }
        server.createContext("/", handler)
        server.start()
        storage.createContext("/files/", handler)
        storage.start()
    }

    /**
     * The default provider's TLS (Conscrypt under Robolectric, where SunJSSE's sessions fail to
     * initialise) with the storage's key; the test JVM trusts the same file as its trust store.
     */
    private fun storageContext(keyStoreFile: File): SSLContext {
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, STORE_PASSWORD) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, STORE_PASSWORD) }
        return SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
    }

    private fun answer(path: List<String>): Pair<String, ByteArray>? = when {
        path == listOf("songbooks", "by-language") -> json(languages())
        path.size == 3 && path[0] == "songbooks" && path[2] == "parts" -> songbook(path[1])?.let { songbook ->
            json(List(partsOf(songbook).size) { "${baseUrl}parts/${path[1]}/$it" })
        }
        path.size == 3 && path[0] == "parts" -> songbook(path[1])?.let { songbook ->
            partsOf(songbook).getOrNull(path[2].toInt())?.let { "application/octet-stream" to encrypt(zip(partDatabase(songbook, it, path[2]))) }
        }
        path.size == 2 && path[0] == "files" && path[1].endsWith(".png") -> "image/png" to png()
        path.size == 2 && path[0] == "files" && path[1].endsWith(".wav") -> "audio/wav" to wav()
        else -> null
    }

    private fun json(value: Any) = "application/json" to Gson().toJson(value).toByteArray()

    private fun languageList() = data.getAsJsonArray("languages").map { it.asJsonObject }

    private fun songbooksOf(language: JsonObject) = language.getAsJsonArray("songbooks").map { it.asJsonObject }

    private fun hymnsOf(songbook: JsonObject) = songbook.getAsJsonArray("hymns").map { it.asJsonObject }

    private fun songbook(code: String) = languageList().flatMap(::songbooksOf).firstOrNull { it["code"].asString == code }

    private fun partsOf(songbook: JsonObject) = hymnsOf(songbook).chunked(HYMNS_PER_PART)

    /** The list as the app's SongbookByLanguageItemDto reads it; sizes and counts are computed. */
    private fun languages() = languageList().map { language ->
        mapOf(
            "id" to language["id"].asString,
            "name" to language["name"].asString,
            "code" to language["code"].asString,
            "songbooks" to songbooksOf(language).map { songbook ->
                mapOf(
                    "id" to songbook["id"].asString,
                    "code" to songbook["code"].asString,
                    "name" to songbook["name"].asString,
                    "languageId" to language["id"].asString,
                    "lastUpdated" to songbook["lastUpdated"].asString,
                    "contributor" to songbook["contributor"].asString,
                    "edition" to songbook["edition"].asString,
                    "fileSize" to hymnsOf(songbook).sumOf { it["content"].asString.length.toLong() },
                    "totalHymns" to hymnsOf(songbook).size,
                    "version" to songbook["version"].asString
                )
            }
        )
    }

    private fun partDatabase(songbook: JsonObject, hymns: List<JsonObject>, index: String): File {
        val file = File(workDir, "${songbook["code"].asString}-$index.db").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE hymns (id TEXT, songbookId TEXT, hymnNumber INTEGER, hymnTitle TEXT, chordUrl TEXT, " +
                    "audioUrl TEXT, content TEXT, hasChord INTEGER, hasAudio INTEGER, code TEXT, key TEXT, hymnSongbookName TEXT)"
            )
            hymns.forEach { hymn ->
                val id = hymn["id"].asString
                db.execSQL(
                    "INSERT INTO hymns VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        id, songbook["id"].asString, hymn["number"].asLong, hymn["title"].asString,
                        if (hymn["chord"].asBoolean) "$id.png" else "", if (hymn["audio"].asBoolean) "$id.wav" else "",
                        hymn["content"].asString, if (hymn["chord"].asBoolean) 1 else 0, if (hymn["audio"].asBoolean) 1 else 0,
                        hymn["code"].asString, hymn["key"].asString, songbook["name"].asString
                    )
                )
            }
        }
        return file
    }

    private fun zip(file: File): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry(file.name))
            zip.write(file.readBytes())
            zip.closeEntry()
        }
    }.toByteArray()

    /** AES/CBC with PKCS5 padding, the IV first, with the key as the app reads it (16 bytes of UTF-8). */
    private fun encrypt(plain: ByteArray): ByteArray {
        val iv = ByteArray(16).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8).copyOf(16), "AES"), IvParameterSpec(iv))
        return iv + cipher.doFinal(plain)
    }

    /** A 64x64 PNG, one solid colour. */
    private fun png(): ByteArray {
        val size = 64
        val row = byteArrayOf(0) + ByteArray(size * 3) { if (it % 3 == 2) 0x88.toByte() else 0x22 }
        val pixels = Deflater().run {
            setInput(ByteArray(row.size * size) { row[it % row.size] }); finish()
            ByteArray(65536).let { buffer -> buffer.copyOf(deflate(buffer)) }
        }
        fun chunk(type: String, body: ByteArray) = ByteArrayOutputStream().also { out ->
            DataOutputStream(out).run {
                writeInt(body.size); write(type.toByteArray()); write(body)
                writeInt(CRC32().apply { update(type.toByteArray()); update(body) }.value.toInt())
            }
        }.toByteArray()
        val header = ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        return byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10) +
            chunk("IHDR", header.toByteArray()) + chunk("IDAT", pixels) + chunk("IEND", ByteArray(0))
    }

    /**
     * Six seconds of a 440 Hz tone, 8 kHz mono 16-bit PCM: longer than the player's start buffer
     * (2.5 s), which it waits for unless the playlist's last item is loaded.
     */
    private fun wav(): ByteArray {
        val rate = 8000
        val samples = rate * 6
        val out = ByteArrayOutputStream()
        fun int(value: Int) = out.write(byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte()))
        fun short(value: Int) = out.write(byteArrayOf(value.toByte(), (value shr 8).toByte()))
        out.write("RIFF".toByteArray()); int(36 + samples * 2); out.write("WAVEfmt ".toByteArray())
        int(16); short(1); short(1); int(rate); int(rate * 2); short(2); short(16)
        out.write("data".toByteArray()); int(samples * 2)
        repeat(samples) { short((sin(2 * PI * 440 * it / rate) * 8000).toInt()) }
        return out.toByteArray()
    }

    override fun close() {
        server.stop(0)
        storage.stop(0)
        workDir.deleteRecursively()
    }

    companion object {
        const val HYMNS_PER_PART = 2
        private val STORE_PASSWORD = "stubstore".toCharArray()
    }
}

private inline fun <T> HttpExchange.use(block: (HttpExchange) -> T): T = try { block(this) } finally { close() }
