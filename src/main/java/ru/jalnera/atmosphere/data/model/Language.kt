/*
 * Language row as Room maps it, with id read from uid.
 */
package ru.jalnera.atmosphere.data.model

import androidx.room.ColumnInfo

data class Language(
    @ColumnInfo(name = "uid")
    var id: Int? = null,
    var code: String? = null,
    var name: String? = null,
)
