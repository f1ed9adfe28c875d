/*
 * Holds the settings for a subscription dialog as a Parcelable, so they can be passed in a Bundle
 * or Intent. writeToParcel writes each field in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR hands each incoming parcel to that constructor.
 */
package com.dravetec.dialogs.subscription_tv

import android.os.Parcel
import android.os.Parcelable

class SubscriptionTvDialogFragment {

    data class Params(
        val resLogo: Int,
        val title: String?,
        val message: String?,
        val isTargetActivity: Boolean,
        val primaryButton: String?,
        val secondaryButton: String?,
        val styleTag: String?,
        val requestCode: Int,
        val requestFocusOnFirstButton: Boolean?,
    ) : Parcelable {
        /**
         * Reads must follow writeToParcel's order exactly; swapping any two reads shifts every
         * later field onto the wrong value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                // A leading 0 means null was written; otherwise the next int holds the Boolean.
                null
            } else {
                parcel.readInt() != 0
            }
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(resLogo)
                writeString(title)
                writeString(message)
                writeInt(if (isTargetActivity)  1 else 0)
                writeString(primaryButton)
                writeString(secondaryButton)
                writeString(styleTag)
                writeInt(requestCode)
                // A nullable Boolean is written as a presence flag, then its value: null gives 0,
                // true gives 1,1 and false gives 1,0.
                if (requestFocusOnFirstButton == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (requestFocusOnFirstButton) 1 else 0)
                }
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel) = Params(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }
    }
}
