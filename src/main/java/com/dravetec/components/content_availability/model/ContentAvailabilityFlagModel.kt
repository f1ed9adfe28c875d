/*
 * Wraps an availability type so it can travel in a Parcel. writeToParcel stores the enum
 * constant's name as a string, and CREATOR reads it back with valueOf, so the write and read sides
 * must agree on constant names.
 */
package com.dravetec.components.content_availability.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.content_availability.AvailabilityType

data class ContentAvailabilityFlagModel(
    val type: AvailabilityType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentAvailabilityFlagModel> {
            override fun createFromParcel(parcel: Parcel): ContentAvailabilityFlagModel =
                ContentAvailabilityFlagModel(
                    type = AvailabilityType.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<ContentAvailabilityFlagModel?> =
                arrayOfNulls(size)
        }
    }

    /**
     * The parcel holds only a string, so there are no special contents such as file descriptors to
     * flag.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type.name)
        }
    }
}
