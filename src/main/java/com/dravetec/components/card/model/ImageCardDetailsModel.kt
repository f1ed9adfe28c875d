/*
 * Describes the text and extras shown with an image card, namely its title, subtitle, subheadings,
 * download component, position and original air date, and carries them across an Android Parcel.
 * TextModel fields travel through Java serialization, while nested models use their own
 * writeToParcel. writeToParcel and CREATOR must therefore keep the same field order.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.details.model.BaseDetailsModel
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel

data class ImageCardDetailsModel(
    val title: TextModel? = EMPTY_TEXT,
    val subtitle: TextModel? = EMPTY_TEXT,
    val subheadings: SubheadingsModel? = null,
    val downloadComponentModel: DownloadComponentModel? = null,
    val position: Position = Position.BOTTOM,
    val originalAirDate: TextModel? = null,
) : BaseDetailsModel(), Parcelable {
    companion object {
        @JvmField
        val EMPTY_TEXT = TextModel(
            ""
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageCardDetailsModel> {
            // Constructor defaults are not reapplied here, so a title written as null reads back
            // as null rather than EMPTY_TEXT. A missing position string fails on !!, and an
            // unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = ImageCardDetailsModel(
                (parcel.readSerializable() as TextModel?),
                (parcel.readSerializable() as TextModel?),
                if (parcel.readInt() == 0) null else SubheadingsModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DownloadComponentModel.CREATOR.createFromParcel(
                    parcel
                ),
                Position.valueOf(parcel.readString()!!),
                parcel.readSerializable() as TextModel?,
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageCardDetailsModel>(size)
        }
    }

    /**
     * These explicit overrides replace the data class versions. They compare only the six
     * constructor properties and nothing from BaseDetailsModel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageCardDetailsModel) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (subheadings != other.subheadings) return false
        if (downloadComponentModel != other.downloadComponentModel) return false
        if (position != other.position) return false
        if (originalAirDate != other.originalAirDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31, using 0 for each null. For example, with every
        // nullable field null and position BOTTOM, the result is 31 * BOTTOM.hashCode().
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (subheadings?.hashCode() ?: 0)
        result = 31 * result + (downloadComponentModel?.hashCode() ?: 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + (originalAirDate?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(title)
        out.writeSerializable(subtitle)
        if (subheadings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subheadings.writeToParcel(out, flags)
        }
        if (downloadComponentModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            downloadComponentModel.writeToParcel(out, flags)
        }
        // The enum is stored by its constant name, not its value string, so renaming a constant
        // breaks reading parcels written under the old name.
        out.writeString(position.name)
        out.writeSerializable(originalAirDate)
    }

    enum class Position(val value: String) {
        BOTTOM("bottom"),
        RIGHT("right")
    }
}
