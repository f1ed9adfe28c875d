/*
 * Holds optional size specs for mobile, tablet portrait, tablet landscape and OTT, and parcels
 * them by hand. Each nullable value is written as an int marker, 0 for null and 1 otherwise,
 * followed by the value only when it is present. The reader checks each marker and reads a value
 * only after a non-zero one. Because the parcel carries no field names, writer and reader must
 * keep the same field order.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable

data class CardSizeModel(
	val mobile: CardSizeSpecModel? = null,
	val tabletPortrait: CardSizeSpecModel? = null,
	val tabletLandscape: CardSizeSpecModel? = null,
	val ott: CardSizeSpecModel? = null
): Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		// For example, a mobile spec of width 100 and null height writes 1, then 1, 100, 0 for
		// this slot.
		if (mobile == null) {
			this.writeInt(0)
		} else {
			this.writeInt(1)
			mobile.writeToParcel(this, flags)
		}
		if (tabletPortrait == null) {
			this.writeInt(0)
		} else {
			this.writeInt(1)
			tabletPortrait.writeToParcel(this, flags)
		}
		if (tabletLandscape == null) {
			this.writeInt(0)
		} else {
			this.writeInt(1)
			tabletLandscape.writeToParcel(this, flags)
		}
		if (ott == null) {
			this.writeInt(0)
		} else {
			this.writeInt(1)
			ott.writeToParcel(this, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CardSizeModel> = object : Parcelable.Creator<CardSizeModel> {
			override fun createFromParcel(parcel: Parcel): CardSizeModel = CardSizeModel(
				parcel.readInt().takeIf{it != 0}?.let{CardSizeSpecModel.CREATOR.createFromParcel(parcel)},
				parcel.readInt().takeIf{it != 0}?.let{CardSizeSpecModel.CREATOR.createFromParcel(parcel)},
				parcel.readInt().takeIf{it != 0}?.let{CardSizeSpecModel.CREATOR.createFromParcel(parcel)},
				parcel.readInt().takeIf{it != 0}?.let{CardSizeSpecModel.CREATOR.createFromParcel(parcel)}
			)
			override fun newArray(size: Int): Array<CardSizeModel?> = arrayOfNulls(size)
		}
	}

	/**
	 * A null width or height stays distinct from 0, because the marker decides whether a value
	 * follows.
	 */
	data class CardSizeSpecModel(
		val width: Int? = null,
		val height: Int? = null
	): Parcelable {
		override fun describeContents(): Int = 0

		override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
			if (width == null) {
				this.writeInt(0)
			} else {
				this.writeInt(1)
				this.writeInt(width)
			}
			if (height == null) {
				this.writeInt(0)
			} else {
				this.writeInt(1)
				this.writeInt(height)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<CardSizeSpecModel> = object : Parcelable.Creator<CardSizeSpecModel> {
				override fun createFromParcel(parcel: Parcel): CardSizeSpecModel = CardSizeSpecModel(
					parcel.readInt().takeIf{it != 0}?.let{parcel.readInt()},
					parcel.readInt().takeIf{it != 0}?.let{parcel.readInt()}
				)
				override fun newArray(size: Int): Array<CardSizeSpecModel?> = arrayOfNulls(size)
			}
		}
	}
}
