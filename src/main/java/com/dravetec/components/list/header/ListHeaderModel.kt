/*
 * Makes a header type and its optional header model Parcelable by hand. The enum is stored by name
 * and the model as a nested Parcelable, and createFromParcel reads them back in the same order.
 */
package com.dravetec.components.list.header

import android.os.Parcel
import android.os.Parcelable

data class ListHeaderModel(
    val headerViewType: HeaderViewType,
    val headerModel: HeaderModel?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name and restored with valueOf, so renaming a constant breaks
        // reading parcels written before the rename.
        dest.writeString(headerViewType.name)
        dest.writeParcelable(headerModel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ListHeaderModel> {
        override fun createFromParcel(parcel: Parcel): ListHeaderModel {
            return ListHeaderModel(
                HeaderViewType.valueOf(parcel.readString()!!),
                parcel.readParcelable(ListHeaderModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ListHeaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
