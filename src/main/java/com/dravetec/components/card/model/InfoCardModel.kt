/*
 * Holds the data for an info card (a text and a value TextModel, card type, analytics, style,
 * content type and speech model) and passes it across Android boundaries as a Parcelable. Reading
 * happens inline in CREATOR.createFromParcel and must follow writeToParcel's field order exactly.
 * The two TextModels travel through Java serialization, cardType and analytics through
 * writeParcelable, the strings through writeString, and ttsModel behind a 0/1 presence flag.
 * equals, hashCode and toString cover all seven constructor properties.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * None of the seven parameters has a default, so every caller must pass each one, even if only as
 * null.
 */
class InfoCardModel(
    val textModel: TextModel?,
    val valueModel: TextModel?,
    override val cardType: BaseListComponent.CardType?,
    override val analytics: AnalyticsMetadataModel?,
    val style: String?,
    val contentType: String?,
    override val ttsModel: TTSModel?
) : BaseMobileCardModel(analytics = analytics), Parcelable {

    override fun describeContents() = 0

    /**
     * Compares all seven properties by value, delegating to each type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCardModel) return false
        if (textModel != other.textModel) return false
        if (valueModel != other.valueModel) return false
        if (cardType != other.cardType) return false
        if (analytics != other.analytics) return false
        if (style != other.style) return false
        if (contentType != other.contentType) return false
        if (ttsModel != other.ttsModel) return false

        return true
    }

    /**
     * Combines the same seven properties as equals with the 31-multiplier pattern, with 0 for
     * null, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = textModel?.hashCode() ?: 0
        result = 31 * result + (valueModel?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * analytics is printed under the label serverMetadata.
     */
    override fun toString(): String {
        return "InfoCardModel(textModel=$textModel, valueModel=$valueModel, cardType=$cardType, serverMetadata=$analytics, style=$style, contentType=$contentType, ttsModel=$ttsModel)"
    }

    /**
     * The TextModels are passed as Serializable, so they are written with Java serialization
     * rather than parcelled; the write order here is the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(textModel)
        dest.writeSerializable(valueModel)
        dest.writeParcelable(cardType, flags)
        dest.writeParcelable(analytics, flags)
        dest.writeString(style)
        dest.writeString(contentType)
        // A 0 flag stands for null; 1 is followed by the model's own parcel data.
        val ttsModel = this.ttsModel
        if (ttsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ttsModel.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoCardModel> {
            override fun createFromParcel(parcel: Parcel): InfoCardModel {
                return InfoCardModel(
                    textModel = parcel.readSerializable() as TextModel?,
                    valueModel = parcel.readSerializable() as TextModel?,
                    cardType = parcel.readParcelable(InfoCardModel::class.java.classLoader),
                    analytics = parcel.readParcelable(InfoCardModel::class.java.classLoader),
                    style = parcel.readString(),
                    contentType = parcel.readString(),
                    ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<InfoCardModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
