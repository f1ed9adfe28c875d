/*
 * Holds a title, optional button, card type, metadata, analytics model and speech model for a
 * button card in the OTT card family, and writes it to or rebuilds it from an Android Parcel.
 * writeToParcel and CREATOR walk the fields in the same order. Button, metadata and speech model
 * each use a 0 or 1 presence int followed by their inline fields. Card type and analytics metadata
 * go through writeParcelable and readParcelable.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.swimlane.OttCardType
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class OttButtonCardModel(
    val cardTitle: TextModel? = null,
    val button: ButtonModel? = null,
    override val cardType: OttCardType? = null,
    override val metaData: OttMetaDataModel? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val ttsModel: TTSModel? = null,
) : BaseOttCardModel() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OttButtonCardModel?> = object : Parcelable.Creator<OttButtonCardModel?> {
            override fun createFromParcel(parcel: Parcel) = OttButtonCardModel(
                cardTitle = parcel.readSerializable() as TextModel?,
                button = if (parcel.readInt() == 0) {
                    null
                } else {
                    ButtonModel.CREATOR.createFromParcel(parcel)
                },
                cardType = parcel.readParcelable(OttButtonCardModel::class.java.classLoader),
                metaData = if (parcel.readInt() == 0) {
                    null
                } else {
                    OttMetaDataModel.CREATOR.createFromParcel(parcel)
                },
                serverMetadata = parcel.readParcelable(OttButtonCardModel::class.java.classLoader),
                ttsModel = if (parcel.readInt() != 0) {
                    TTSModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<OttButtonCardModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(cardTitle)
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
        out.writeParcelable(cardType, flags)
        // The 0 or 1 written here must match the check in createFromParcel, or every later field
        // would be read from the wrong position.
        if (metaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metaData.writeToParcel(out, flags)
        }
        out.writeParcelable(serverMetadata, flags)
        if (ttsModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ttsModel.writeToParcel(out, flags)
        }
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
