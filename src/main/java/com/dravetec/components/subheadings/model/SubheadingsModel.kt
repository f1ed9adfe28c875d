/*
 * Holds the primary and secondary badge lists shown by Subheadings and makes them Parcelable by
 * hand. writeToParcel and ModelCreator.createFromParcel share one layout per list. That layout is
 * an int flag (0 for null, 1 for present), then the size, then each BadgeModel as written by its
 * own writeToParcel. Both methods must keep the same order, because reading is purely positional.
 * equals and hashCode compare the two lists by value.
 */
package com.dravetec.components.subheadings.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.badge.model.BadgeModel

class SubheadingsModel(
    val subheadings: List<BadgeModel>? = null,
    val secondarySubheadings: List<BadgeModel>? = null,
) : Parcelable {

    /**
     * True when each list is either null or empty.
     */
    fun isEmpty(): Boolean {
        return subheadings.isNullOrEmpty() && secondarySubheadings.isNullOrEmpty()
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SubheadingsModel> = ModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubheadingsModel) return false
        if (subheadings != other.subheadings) return false
        if (secondarySubheadings != other.secondarySubheadings) return false
        return true
    }

    /**
     * When both lists are null, the result is 0.
     */
    override fun hashCode(): Int {
        var result = subheadings?.hashCode() ?: 0
        result = 31 * result + (secondarySubheadings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubheadingsModel(subheadings=$subheadings, secondarySubheadings=$secondarySubheadings)"
    }

    /**
     * For a two-badge primary list and a null secondary list, this writes 1, 2, both badges, then
     * 0. An empty list writes 1 then 0, so null and empty come back as distinct values, which
     * Subheadings shows differently.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (subheadings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subheadings.size)
            subheadings.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (secondarySubheadings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(secondarySubheadings.size)
            secondarySubheadings.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    class ModelCreator : Parcelable.Creator<SubheadingsModel> {
        override fun createFromParcel(parcel: Parcel): SubheadingsModel {
            // Reads fields back in writeToParcel's order and delegates each element to
            // BadgeModel.CREATOR.
            val subheadings = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<BadgeModel>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(BadgeModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val secondarySubheadings = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<BadgeModel>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(BadgeModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return SubheadingsModel(subheadings, secondarySubheadings)
        }

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<out SubheadingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
