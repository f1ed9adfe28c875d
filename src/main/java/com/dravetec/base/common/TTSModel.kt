/*
 * Parcelable holder for an optional speech text, written to and read from the parcel as a single
 * nullable string.
 */
package com.dravetec.base.common

import android.os.Parcel
import android.os.Parcelable

data class TTSModel(
    val speechText: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(speechText)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TTSModel> {
            override fun createFromParcel(parcel: Parcel) = TTSModel(
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<TTSModel?>(size)
        }
    }
}
