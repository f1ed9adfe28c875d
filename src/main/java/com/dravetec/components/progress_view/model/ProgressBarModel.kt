/*
 * Carries a progress bar's state (percentile, watched minutes, animation switch and duration) as a
 * Parcelable so it can pass through a Parcel. writeToParcel and CREATOR must handle the four
 * fields in one shared order, since a Parcel stores values without names.
 */
package com.dravetec.components.progress_view.model

import android.os.Parcel
import android.os.Parcelable

data class ProgressBarModel(var percentile: Double,
                            val watchedMinutes: Int = 0,
                            val animationEnabled: Boolean = false,
                            val animationDuration: Long = 0L) : Parcelable {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ProgressBarModel> {
            // Reads the fields back in the order writeToParcel wrote them; any nonzero int becomes
            // true for animationEnabled.
            override fun createFromParcel(parcel: Parcel) = ProgressBarModel(parcel.readDouble(), parcel.readInt(),
                    parcel.readInt() != 0, parcel.readLong())

            override fun newArray(size: Int): Array<ProgressBarModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(percentile)
        out.writeInt(watchedMinutes)
        // The flag is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (animationEnabled) 1 else 0)
        out.writeLong(animationDuration)
    }
}
