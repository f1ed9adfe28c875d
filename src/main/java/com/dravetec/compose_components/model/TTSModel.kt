/*
 * Holds optional speech text and writes its Parcelable form by hand as a single nullable string.
 */
package com.dravetec.compose_components.model

import android.os.Parcel
import android.os.Parcelable

data class TTSModel(val speechText: String? = null) : Parcelable {

    /**
     * createFromParcel must read exactly what is written here, in the same order; a null
     * speechText round-trips as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(speechText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TTSModel> = object : Parcelable.Creator<TTSModel> {
            override fun createFromParcel(parcel: Parcel): TTSModel = TTSModel(parcel.readString())

            override fun newArray(size: Int): Array<TTSModel?> = arrayOfNulls(size)
        }
    }
}
