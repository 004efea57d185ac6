/*
 * Describes a songbook that can be Java-serialized or turned into Gson JSON through toJson.
 */
package ru.jalnera.atmosphere.data.dto

import com.google.gson.Gson
import java.io.Serializable
import java.util.UUID

/**
 * Defaults are computed per instance: id and languageId are new random UUIDs, and createdAt is the
 * construction time in epoch milliseconds.
 */
data class Songbook(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val code: String = "",
    val isDownloaded: Boolean = false,
    val hasBeenUpdated: Boolean = false,
    val isFavorite: Boolean = false,
    val languageId: UUID = UUID.randomUUID(),
    val lastAccessed: Long? = null,
    val contributor: String = "",
    val edition: String = "",
    val fileSize: Long = 0,
    val totalHymns: Int = 0,
    val version: String = "",
    val lastUpdated: Long? = null,
    val remoteLastUpdated: Long? = null,
    var createdAt: Long = System.currentTimeMillis(),
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID lets Java serialization accept stored forms only while this
         * value stays the same.
         */
        private const val serialVersionUID = 1L
    }
}

/**
 * The songbook as JSON, the form the songbook profile preference stores.
 */
fun Songbook.toJson(): String = Gson().toJson(this)
