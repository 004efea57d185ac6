package ru.jalnera.atmosphere.data.local.entity

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The songbooks that are downloaded, as the DownloadedSongBook view of the schema selects them.
 */
@DatabaseView("SELECT * FROM songbooks WHERE isDownLoaded = 1")
data class DownloadedSongBook(
    @Embedded
    val songbook: SongbookEntity = SongbookEntity(),
)
