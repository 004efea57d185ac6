/*
 * Room table of languages, keyed by a UUID.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(
    "languages",
)
/**
 * Building one without arguments gives a fresh random id and a createdAt equal to the current
 * epoch milliseconds; updatedAt starts null.
 */
data class LanguageEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: UUID = UUID.randomUUID(),

    @ColumnInfo("name")
    val name: String? = null,

    @ColumnInfo("code")
    val code: String? = null,


    @ColumnInfo("createdAt")
    val createdAt: Long? = System.currentTimeMillis(),

    @ColumnInfo("updatedAt")
    val updatedAt: Long? = null,
)
