/*
 * A cast tracks menu row that can be passed through a Parcel: writeToParcel writes the five fields
 * in a fixed order and CREATOR reads them back in that same order, so a field added to one must be
 * added at the same position in the other.
 */
package com.dravetec.casting.components.menu.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the cast tracks menu. An item that is already selected is not selectable again.
 */
data class ChromecastMenuItem(
    var isSelected: Boolean = false,
    val checkMarKey: String? = null,
    val itemId: String? = null,
    val textContent: String? = null,
    val menuItemType: ChromecastMenuItemType = ChromecastMenuItemType.TEXT_TRACK,
) : Parcelable {
    /**
     * id and title read the constructor fields as they are, so a copy made with copy keeps them in
     * step.
     */
    val id: String?
        get() = itemId

    val title: String?
        get() = textContent

    val isSelectable: Boolean
        get() = !isSelected

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and on reading any non-zero int comes back as true.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeString(checkMarKey)
        out.writeString(itemId)
        out.writeString(textContent)
        // The type is written as its constant name and read back with valueOf, which throws on a
        // name that no constant has.
        out.writeString(menuItemType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChromecastMenuItem> = object : Parcelable.Creator<ChromecastMenuItem> {
            override fun createFromParcel(parcel: Parcel) = ChromecastMenuItem(
                isSelected = parcel.readInt() != 0,
                checkMarKey = parcel.readString(),
                itemId = parcel.readString(),
                textContent = parcel.readString(),
                menuItemType = ChromecastMenuItemType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<ChromecastMenuItem?> = arrayOfNulls(size)
        }
    }
}
