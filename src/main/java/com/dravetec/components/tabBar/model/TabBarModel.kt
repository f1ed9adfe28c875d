package com.dravetec.components.tabBar.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The tabs of a tab bar, in the order they are shown. Parcelable, so a page can take its tab bar in
 * its arguments.
 */
data class TabBarModel(val tabs: List<TabItem>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(tabs)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBarModel> = object : Parcelable.Creator<TabBarModel> {
            override fun createFromParcel(parcel: Parcel) =
                TabBarModel(parcel.createTypedArrayList(TabItem.CREATOR).orEmpty())

            override fun newArray(size: Int): Array<TabBarModel?> = arrayOfNulls(size)
        }
    }
}
