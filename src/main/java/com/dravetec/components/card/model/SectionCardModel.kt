/*
 * SectionCardModel carries the text, card type, analytics metadata, style key and optional speech
 * data for a section card. It writes them to a Parcel in a fixed order, and CREATOR reads them
 * back in that same order. The analytics property simply exposes serverMetadata.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class SectionCardModel(
    val textModel: TextModel? = null,
    override val cardType: BaseListComponent.CardType? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val style: String? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(
    analytics = serverMetadata,
) {
    override val analytics: AnalyticsMetadataModel? get() = serverMetadata

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(textModel)
            // cardType and serverMetadata are written as Parcelables. They are read back with this
            // class's class loader and then cast to their types.
            writeParcelable(cardType, flags)
            writeParcelable(serverMetadata, flags)
            // style may be null, and writeString and readString carry that null through unchanged.
            writeString(style)
            // A 1 marker precedes the inline TTSModel fields, and a 0 means no TTS data follows.
            ttsModel?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SectionCardModel> {
        override fun createFromParcel(parcel: Parcel): SectionCardModel {
            // The reads must match the write order of writeToParcel exactly.
            val textModel = parcel.readSerializable() as TextModel?
            val cardType = parcel.readParcelable<Parcelable>(
                SectionCardModel::class.java.classLoader,
            ) as BaseListComponent.CardType?
            val serverMetadata = parcel.readParcelable<Parcelable>(
                SectionCardModel::class.java.classLoader,
            ) as AnalyticsMetadataModel?
            val styleKey = parcel.readString()
            val ttsModel =
                if (parcel.readInt() != 0) TTSModel.CREATOR.createFromParcel(parcel) else null
            // The arguments are passed by position, matching the declared parameter order, so
            // styleKey fills style.
            return SectionCardModel(textModel, cardType, serverMetadata, styleKey, ttsModel)
        }

        override fun newArray(size: Int): Array<SectionCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
