package ru.jalnera.atmosphere.data.local.database

import androidx.room.TypeConverter
import java.util.UUID

/**
 * Stores UUIDs as their text form; null stays null both ways.
 */
class Converters {
    @TypeConverter
    fun fromUUID(uuid: UUID?): String? = uuid?.toString()

    @TypeConverter
    fun toUUID(value: String?): UUID? = value?.let(UUID::fromString)
}
