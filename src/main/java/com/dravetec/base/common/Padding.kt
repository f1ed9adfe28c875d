/*
 * Holds four optional padding values and parcels them as a presence flag followed by the value.
 * This lets null survive the round trip, which a plain writeInt could not.
 */
package com.dravetec.base.common

import android.os.Parcel
import android.os.Parcelable

class Padding(
    val top: Int? = null,
    val bottom: Int? = null,
    val start: Int? = null,
    val end: Int? = null
) : Parcelable {

    /**
     * Padding(8, 16) gives top=8, bottom=8, start=16, end=16.
     */
    constructor(
        vertical: Int?,
        horizontal: Int?
    ) : this(vertical, vertical, horizontal, horizontal)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Flag 0 alone means null; top=8 writes 1 then 8, and top=null writes just 0.
            if (top == null) writeInt(0) else {
                writeInt(1)
                writeInt(top)
            }
            if (bottom == null) writeInt(0) else {
                writeInt(1)
                writeInt(bottom)
            }
            if (start == null) writeInt(0) else {
                writeInt(1)
                writeInt(start)
            }
            if (end == null) writeInt(0) else {
                writeInt(1)
                writeInt(end)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Padding> {
        override fun createFromParcel(parcel: Parcel): Padding {
            // Arguments are evaluated left to right, and each flag is read before its value, so
            // reads follow the write order: top, bottom, start, end.
            return Padding(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Padding?> {
            return arrayOfNulls(size)
        }
    }
}
