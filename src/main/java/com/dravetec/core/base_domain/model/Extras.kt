/*
 * Carries a screen's start tabs, screen name and positions as a Parcelable, so it can travel in a
 * Bundle or Intent and be rebuilt field by field.
 */
package com.dravetec.core.base_domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a screen opens: which primary and secondary tab, by index or key.
 */
data class Extras(
    val primaryTabIndex: Int = 0,
    val secondaryTabIndex: Int = 0,
    val primaryTabKey: String? = null,
    val secondaryTabKey: String? = null,
    val screenName: String? = null,
    val position: Int? = null,
    val playbackPosition: Long = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so adding a field means changing both methods alike.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(primaryTabIndex)
        out.writeInt(secondaryTabIndex)
        out.writeString(primaryTabKey)
        out.writeString(secondaryTabKey)
        out.writeString(screenName)
        // writeValue keeps a null position null, which writeInt could not do, and readValue
        // returns it as Int? again.
        out.writeValue(position)
        out.writeLong(playbackPosition)
    }

    companion object CREATOR : Parcelable.Creator<Extras> {
        override fun createFromParcel(parcel: Parcel): Extras =
            Extras(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readLong(),
            )

        override fun newArray(size: Int): Array<Extras?> = arrayOfNulls(size)
    }
}
