/*
 * Holds the optional text, icon, image and type that describe one badge, with value equality and
 * Parcelable support so a badge can be put into a Bundle or saved state. Text and icon go into the
 * parcel as serializables, while image and type each get a presence flag (0 or 1) before their
 * data. CREATOR reads the fields back in that same order, so writeToParcel and createFromParcel
 * must always change together.
 */
package com.dravetec.components.badge.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel

class BadgeModel(
    val textModel: TextModel? = null,
    val iconModel: IconModel? = null,
    val imageModel: ImageModel? = null,
    val badgeType: BadgeType? = null,
) : Parcelable {
    /**
     * True only when the text has a non-whitespace character: a null model, null text, "" and "
     * " all give false, because trim runs before the emptiness check.
     */
    fun hasText(): Boolean = !textModel?.text?.trim().isNullOrEmpty()

    /** Every badge after the first in a row is set apart from the one before it. */
    fun shouldShowSeparator(index: Int): Boolean = index > 0
    
    override fun describeContents(): Int = 0
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeModel) return false
        if (textModel != other.textModel) return false
        if (iconModel != other.iconModel) return false
        if (imageModel != other.imageModel) return false
        if (badgeType != other.badgeType) return false
        return true
    }
    
    /**
     * Combines the four fields in the same order equals compares them, with a null field counting
     * as 0, so equal badges hash alike.
     */
    override fun hashCode(): Int {
        var result = textModel?.hashCode() ?: 0
        result = 31 * result + (iconModel?.hashCode() ?: 0)
        result = 31 * result + (imageModel?.hashCode() ?: 0)
        result = 31 * result + (badgeType?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String =
        "BadgeModel(textModel=$textModel, iconModel=$iconModel, imageModel=$imageModel, badgeType=$badgeType)"
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(textModel)
        out.writeSerializable(iconModel)
        
        if (imageModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imageModel.writeToParcel(out, flags)
        }
        // The type is written by its enum name, not its value string, and read back with valueOf,
        // which throws on a name that no constant carries.
        if (badgeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(badgeType?.name)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgeModel> {
            // Reads in writeToParcel's order; a 0 flag yields null and reads no further data for
            // that field.
            override fun createFromParcel(parcel: Parcel): BadgeModel = BadgeModel(
                textModel = parcel.readSerializable() as TextModel?,
                iconModel = parcel.readSerializable() as IconModel?,
                imageModel = if (parcel.readInt() == 0) null else ImageModel.CREATOR.createFromParcel(parcel),
                badgeType = if (parcel.readInt() == 0) null else BadgeType.valueOf(parcel.readString()!!)
            )
            
            override fun newArray(size: Int): Array<BadgeModel?> = arrayOfNulls(size)
        }
    }
}
