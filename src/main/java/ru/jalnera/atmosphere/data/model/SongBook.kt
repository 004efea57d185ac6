package ru.jalnera.atmosphere.data.model

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * Serializable, so that navigation arguments can carry it.
 */
data class SongBook(
    @ColumnInfo(name = "uid")
    var id: Int? = null,
    var name: String? = null,
    var code: String? = null,
    var description: String? = null,
    var isDownLoaded: Boolean = false,
    @ColumnInfo(name = "langId")
    var languageId: Int? = null,
) : Serializable
