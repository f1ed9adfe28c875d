/*
 * Parcelable bundle of five nullable strings that writes and reads them in a fixed order. The
 * parcel stores no field names, so writeToParcel and createFromParcel must both use the order
 * type, name, endpoint, endpointKey, contentId. Changing one side only would silently swap values.
 */
package com.dravetec.base.common

import android.os.Parcel
import android.os.Parcelable

data class Callback(
    val type: String?,
    val name: String?,
    val endpoint: String?,
    val endpointKey: String? = null,
    val contentId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type)
            writeString(name)
            writeString(endpoint)
            writeString(endpointKey)
            writeString(contentId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Callback> {
            override fun createFromParcel(parcel: Parcel) = Callback(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Callback?>(size)
        }
    }
}
