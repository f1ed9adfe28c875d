/*
 * Groups optional Padding values for mobile, tablet and tablet-landscape layouts. Each is
 * parcelled as a presence flag followed by the Padding's own fields, written into the same parcel.
 */
package com.dravetec.base.common

import android.os.Parcel
import android.os.Parcelable

data class PaddingOverride(
    val mobile: Padding? = null,
    val tablet: Padding? = null,
    val tabletLand: Padding? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (mobile == null) writeInt(0) else {
                writeInt(1)
                // Padding is written inline rather than through writeParcelable, so no class name
                // is stored. The reader must therefore call Padding.createFromParcel at exactly
                // this position.
                mobile.writeToParcel(parcel, flags)
            }
            if (tablet == null) writeInt(0) else {
                writeInt(1)
                tablet.writeToParcel(parcel, flags)
            }
            if (tabletLand == null) writeInt(0) else {
                writeInt(1)
                tabletLand.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaddingOverride> {
        override fun createFromParcel(parcel: Parcel): PaddingOverride {
            return PaddingOverride(
                if (parcel.readInt() == 0) null else Padding.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Padding.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Padding.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaddingOverride?> {
            return arrayOfNulls(size)
        }
    }
}
