package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An action an option card runs when picked; returnToPrevious closes the dialog that shows it.
 */
abstract class ParcelableCommand(val returnToPrevious: Boolean = false) : Parcelable {

    abstract fun execute()

    fun closesDialog(): Boolean = returnToPrevious

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (returnToPrevious) 1 else 0)
    }
}
