/*
 * Wraps one row's ButtonModels so the row can be parcelled. Each button is written and read
 * through ButtonModel's own parcel code, so the round trip keeps only the fields ButtonModel
 * writes.
 */
package com.dravetec.components.button.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of buttons on a card.
 */
data class ButtonsRow(private val buttons: List<ButtonModel>) : Parcelable {

    fun buttons(): List<ButtonModel> = buttons

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each element is written with ButtonModel.writeToParcel. ButtonModel does not write
        // enabled, so it comes back as true.
        dest.writeTypedList(buttons)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsRow> = object : Parcelable.Creator<ButtonsRow> {
            // A null list read from the parcel becomes an empty row.
            override fun createFromParcel(parcel: Parcel) =
                ButtonsRow(parcel.createTypedArrayList(ButtonModel.CREATOR).orEmpty())

            override fun newArray(size: Int): Array<ButtonsRow?> = arrayOfNulls(size)
        }
    }
}
