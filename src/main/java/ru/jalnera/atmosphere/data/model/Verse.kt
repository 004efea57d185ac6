/*
 * Holds one line of a song's verse and moves it through an Android Parcel. Each nullable Int is
 * written as a presence flag and then its value, and createFromParcel reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package ru.jalnera.atmosphere.data.model

import android.os.Parcel
import android.os.Parcelable

data class Verse(
    var id: Int? = null,
    var verseOrder: Int? = null,
    var orderToShow: String? = null,
    var isRefrain: Boolean = false,
    var line: String? = null,
    var songId: Int? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Verse> {
        override fun createFromParcel(parcel: Parcel): Verse {
            // Arguments are evaluated left to right, so each read lines up with its write.
            // Reordering fields here or in writeToParcel shifts every later read.
            return Verse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Verse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 5 writes 1 and then 5, while a null id writes only 0, so the reader
        // skips the value read.
        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.id ?: 0)
        }

        if (this.verseOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.verseOrder ?: 0)
        }
        parcel.writeString(orderToShow)
        parcel.writeInt(if (isRefrain) 1 else 0)
        parcel.writeString(line)

        if (this.songId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.songId ?: 0)
        }
    }

    override fun describeContents(): Int = 0
}
