package ru.jalnera.atmosphere.data.model

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation
import kotlinx.parcelize.Parcelize

/**
 * Joins a song to all verses sharing its songId and to the book whose uid equals songBKId.
 */
@Parcelize
data class SongWithVerses(

    @Embedded
    var song:Song = Song(),

    @Relation(parentColumn = "songId", entityColumn = "songId", entity = Verse::class)
    var verses : MutableList<Verse> = mutableListOf(),

    @Relation(parentColumn = "songBKId", entityColumn = "uid", entity = SongBook::class)
    var songBook:SongBook = SongBook()
) : Parcelable
