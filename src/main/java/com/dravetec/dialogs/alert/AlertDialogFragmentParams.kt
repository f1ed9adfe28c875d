/*
 * Carries the alert dialog's optional texts inside a Bundle. Parcel fields are read by position,
 * so writeToParcel and createFromParcel must handle the five strings in the same order, and a new
 * field has to be added to both.
 */
package com.dravetec.dialogs.alert

import android.os.Parcel
import android.os.Parcelable

data class AlertDialogFragmentParams(
    val stylingTag: String? = null,
    val title: String? = null,
    val message: String? = null,
    val positiveButton: String? = null,
    val negativeButton: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order here is stylingTag, title, message, positiveButton, negativeButton, and
     * createFromParcel reads them back in exactly that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stylingTag)
        out.writeString(title)
        out.writeString(message)
        out.writeString(positiveButton)
        out.writeString(negativeButton)
    }

    class AlertDialogFragmentParamsCreator : Parcelable.Creator<AlertDialogFragmentParams> {
        override fun createFromParcel(parcel: Parcel): AlertDialogFragmentParams {
            return AlertDialogFragmentParams(
                stylingTag = parcel.readString(),
                title = parcel.readString(),
                message = parcel.readString(),
                positiveButton = parcel.readString(),
                negativeButton = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AlertDialogFragmentParams?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertDialogFragmentParams> = AlertDialogFragmentParamsCreator()
    }
}
