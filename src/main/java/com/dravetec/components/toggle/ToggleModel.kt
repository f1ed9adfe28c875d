/*
 * A parcelable holder for a toggle's checked state, written as one int and read back through
 * CREATOR.
 */
package com.dravetec.components.toggle

import android.os.Parcel
import android.os.Parcelable

data class ToggleModel(
    var checked: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String = "ToggleModel(isChecked=$checked)"

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // Stored as 1 or 0; createFromParcel reads any nonzero int back as true.
        writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleModel> = object : Parcelable.Creator<ToggleModel> {
            override fun createFromParcel(parcel: Parcel): ToggleModel {
                return ToggleModel(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ToggleModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
