/*
 * Holds the parameters for an action dialog as a Parcelable nested in an otherwise empty class.
 * Params writes nine values in a fixed order: seven strings and requestCode written directly, then
 * the nullable Boolean as a marker int followed by its value when present.
 * AlertActionParamsCreator reads them back in that same order, so any change to one side must be
 * mirrored on the other.
 */
package com.dravetec.dialogs.alert_action_tv

import android.os.Parcel
import android.os.Parcelable

class AlertActionDialogFragment {
    data class Params(
        val title: String? = null,
        val message: String? = null,
        val subMessage: String? = null,
        val positiveButton: String? = null,
        val negativeButton: String? = null,
        val styleTag: String? = null,
        val requestCode: Int = -1,
        val backgroundImageUrl: String? = null,
        val requestFocusOnFirstButton: Boolean? = false
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
            out.writeString(subMessage)
            out.writeString(positiveButton)
            out.writeString(negativeButton)
            out.writeString(styleTag)
            // The default of -1 is written as a plain int and survives the round trip unchanged.
            out.writeInt(requestCode)
            out.writeString(backgroundImageUrl)
            // Nullable flag: a presence marker, then the value when present
            if (requestFocusOnFirstButton == null) {
                // Example layouts: null writes the single int 0, true writes 1 then 1, and false
                // writes 1 then 0.
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (requestFocusOnFirstButton) 1 else 0)
            }
        }

        class AlertActionParamsCreator : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                // The last value's second readInt runs only when the marker is non-zero, which
                // matches the writer's one-or-two-int layout; the ints 1, 0 give false, and a lone
                // 0 gives null.
                return Params(
                    title = parcel.readString(),
                    message = parcel.readString(),
                    subMessage = parcel.readString(),
                    positiveButton = parcel.readString(),
                    negativeButton = parcel.readString(),
                    styleTag = parcel.readString(),
                    requestCode = parcel.readInt(),
                    backgroundImageUrl = parcel.readString(),
                    requestFocusOnFirstButton = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Params?> = Array(size) { null }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Params> = AlertActionParamsCreator()
        }
    }
}
