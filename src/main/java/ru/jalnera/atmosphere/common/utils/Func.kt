/*
 * Independent helpers with no shared state. They cover readable byte sizes, an HMAC signature,
 * time parsing and formatting, extracting a database file from a zip, a branch on the notification
 * permission, and device and connectivity checks.
 */
package ru.jalnera.atmosphere.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun formatSize(sizeInBytes: Long): String {
    val sizeInKB = sizeInBytes / 1024.0
    val sizeInMB = sizeInKB / 1024.0
    val sizeInGB = sizeInMB / 1024.0

    // Each unit is used only while the value stays under 1024. For example, 1536 gives "1.50 KB"
    // and 1048576 gives "1.00 MB". String.format uses the default locale, so the decimal mark may
    // be a comma.
    return if (sizeInBytes < 1024) {
        "$sizeInBytes bytes"
    } else if (sizeInKB < 1024) {
        String.format("%.2f KB", sizeInKB)
    } else if (sizeInMB < 1024) {
        String.format("%.2f MB", sizeInMB)
    } else {
        String.format("%.2f GB", sizeInGB)
    }
}
/**
 * Signs apiKey followed by timestamp with HMAC-SHA256 keyed by secret, and returns the digest as
 * single-line standard Base64.
 */
fun generateSignature(apiKey: String, secret: String, timestamp: String): String {
    val message = apiKey + timestamp
    val mac = Mac.getInstance("HmacSHA256")
    val secretKey = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
    mac.init(secretKey)

    val hash = mac.doFinal(message.toByteArray())
    return Base64.getEncoder().encodeToString(hash)
}
/**
 * Parses an ISO-8601 instant such as "2024-05-01T10:00:00Z" into epoch milliseconds.
 */
fun String.toMillis(): Long = java.time.Instant.parse(this).toEpochMilli()

fun Long.toMonthYear(): String {
    // Renders the full day, month and year plus hours and minutes in the device's default time
    // zone, with "à" between the date and the time.
    val formatter = SimpleDateFormat("dd/MM/yyyy 'à' HH'h'mm", Locale.getDefault())
    return formatter.format(Date(this))
}
fun unzipToDir(zipFile: File, outputDir: File): File {
    ZipInputStream(zipFile.inputStream()).use { zipInputStream ->
        var dbFile: File? = null
        var zipEntry = zipInputStream.nextEntry
        val outputRoot = outputDir.canonicalPath + File.separator

        while (zipEntry != null) {
            Log.d("ZipContent", "Entry in ZIP: ${zipEntry.name}")
            // Only file entries ending in .db are written, and copyTo reads just the current
            // entry's bytes. If several entries match, the last one extracted is returned.
            if (!zipEntry.isDirectory && zipEntry.name.endsWith(".db")) {
                val outputFile = File(outputDir, zipEntry.name)
                // Entries resolving outside outputDir are skipped
                if (outputFile.canonicalPath.startsWith(outputRoot)) {
                    outputFile.outputStream().use { output ->
                        zipInputStream.copyTo(output)
                    }
                    dbFile = outputFile
                }
            }
            zipEntry = zipInputStream.nextEntry
        }

        // An archive without any in-bounds .db entry ends in an IOException.
        return dbFile ?: throw IOException("Aucun fichier .db trouvé dans le zip.")
    }
}
fun permissionAsker(
    context: Context,
    ifNot: () -> Unit,
    ifYes: () -> Unit
) {
    // ifYes runs only on Android 13 and later when POST_NOTIFICATIONS is not yet granted. A
    // granted permission or an older Android version runs ifNot instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ifYes()
        } else {
            ifNot()
        }
    } else {
        ifNot()
    }
}
fun isConnectedToInternet(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (connectivityManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            // Missing capabilities for the active network count as offline.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)?: return false
            // Only Wi-Fi, cellular or Ethernet transport counts. This checks the link type, not
            // whether the internet is actually reachable.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            // Before Android M, the connected state of the active NetworkInfo decides.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }
    return false
}
fun isHuaweiDevice(): Boolean {
    // A match in either field is enough, ignoring case.
    return Build.MANUFACTURER.equals("huawei", ignoreCase = true) ||
            Build.BRAND.equals("huawei", ignoreCase = true)
}
