/*
 * Names the button a dialog click reported and parcels itself as its constant name, so renaming a
 * constant breaks reading values written under the old name.
 */
package com.dravetec.dialogs.alert

import android.os.Parcel
import android.os.Parcelable

enum class ButtonType : Parcelable {
    POSITIVE, NEGATIVE;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ButtonTypeCreator : Parcelable.Creator<ButtonType> {
        override fun createFromParcel(parcel: Parcel): ButtonType {
            // valueOf throws for an unknown name, and !! throws if the string is null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ButtonType?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonType> = ButtonTypeCreator()
    }
}
