/*
 * The selection state of a card, parceled by hand. writeToParcel writes the selected flag as an
 * int followed by five nullable strings, and CREATOR reads them back in exactly that order. Adding
 * or reordering a field must therefore change both sides together.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable

data class CardSelectionState(
	var isSelected: Boolean = false,
	val selectionGroup: String? = null,
	val selectionName: String? = null,
	val selectionMode: String? = null,
	val selectState: String? = null,
	val deselectState: String? = null
): Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		// The flag is stored as 1 or 0; the reader treats any non-zero int as true.
		this.writeInt((if (isSelected) 1 else 0))
		this.writeString(selectionGroup)
		this.writeString(selectionName)
		this.writeString(selectionMode)
		this.writeString(selectState)
		this.writeString(deselectState)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CardSelectionState> = object : Parcelable.Creator<CardSelectionState> {
			override fun createFromParcel(parcel: Parcel): CardSelectionState = CardSelectionState(
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
			override fun newArray(size: Int): Array<CardSelectionState?> = arrayOfNulls(size)
		}
	}
}
