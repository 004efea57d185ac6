/*
 * Room query result bundling a song with the verses sharing its songId and the songbook whose uid
 * is its songBKId, and Parcelable so it can pass through a Parcel.
 */
package ru.jalnera.atmosphere.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

data class SongWithVerses(

    @Embedded
    var song:Song = Song(),

    @Relation(parentColumn = "songId", entityColumn = "songId", entity = Verse::class)
    var verses : MutableList<Verse> = mutableListOf(),

    @Relation(parentColumn = "songBKId", entityColumn = "uid", entity = SongBook::class)
    var songBook:SongBook = SongBook()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SongWithVerses> {
        // Reads in the order writeToParcel writes: song, verses, book.
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): SongWithVerses = SongWithVerses(
            parcel.readSerializable() as Song,
            parcel.createTypedArrayList(Verse.CREATOR) ?: mutableListOf(),
            parcel.readSerializable() as SongBook
        )

        override fun newArray(size: Int): Array<SongWithVerses?> = arrayOfNulls(size)
    }

    /**
     * Song and SongBook go through Java serialization, while each Verse is written with its own
     * Parcelable code.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(song)
        parcel.writeTypedList(verses)
        parcel.writeSerializable(songBook)
    }

    override fun describeContents(): Int = 0
}
