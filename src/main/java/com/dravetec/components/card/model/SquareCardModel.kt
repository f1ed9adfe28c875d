/*
 * Holds a square mobile card and sends it through a Parcel field by field. writeToParcel writes
 * the image, badge, three titles, base card values, attributes and tts in a fixed order. CREATOR
 * reads them back in the same order, so a new field must go at the same place in both. ttsModel
 * hands tts to the base card.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Square card: an image with a badge and up to three lines of text.
 */
data class SquareCardModel(
    val imageModel: ImageModel? = null,
    val topLeftBadge: BadgeModel? = null,
    val cardTitle1: TextModel? = null,
    val cardTitle2: TextModel? = null,
    val cardTitle3: TextModel? = null,
    override val metaData: MobileMetaDataModel? = null,
    override val analytics: AnalyticsMetadataModel? = null,
    override val cardType: BaseListComponent.CardType? = BaseListComponent.CardType.SquareCard,
    override val attributes: Map<String, String>? = null,
    val tts: TTSModel? = null,
) : BaseMobileCardModel(metaData, cardType, analytics) {

    /**
     * Overrides the base card's ttsModel with the tts constructor value, so the base sees whatever
     * tts was given.
     */
    override val ttsModel: TTSModel? get() = tts

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(imageModel, flags)
        dest.writeParcelable(topLeftBadge, flags)
        // Titles are written as Serializable rather than Parcelable, so they are read back with
        // readSerializable and a cast.
        dest.writeSerializable(cardTitle1)
        dest.writeSerializable(cardTitle2)
        dest.writeSerializable(cardTitle3)
        dest.writeParcelable(metaData, flags)
        dest.writeParcelable(analytics, flags)
        dest.writeParcelable(cardType, flags)
        // The map is written as its size followed by key, value pairs, with -1 standing for a null
        // map. A null map and an empty one (size 0) therefore read back differently. For example,
        // {a=b} writes 1, a, b.
        dest.writeInt(attributes?.size ?: -1)
        attributes?.forEach { (key, value) -> dest.writeString(key); dest.writeString(value) }
        dest.writeParcelable(tts, flags)
    }

    companion object CREATOR : Parcelable.Creator<SquareCardModel> {
        override fun createFromParcel(parcel: Parcel): SquareCardModel {
            // One class loader, this class's own, is used for every nested Parcelable read below.
            val loader = SquareCardModel::class.java.classLoader
            // For attributes, a negative count yields null and a count of n reads n key-then-value
            // pairs. associate keeps them in the order they were written.
            return SquareCardModel(
                imageModel = parcel.readParcelable(loader),
                topLeftBadge = parcel.readParcelable(loader),
                cardTitle1 = parcel.readSerializable() as TextModel?,
                cardTitle2 = parcel.readSerializable() as TextModel?,
                cardTitle3 = parcel.readSerializable() as TextModel?,
                metaData = parcel.readParcelable(loader),
                analytics = parcel.readParcelable(loader),
                cardType = parcel.readParcelable(loader),
                attributes = parcel.readInt().takeIf { it >= 0 }?.let { size ->
                    (0 until size).associate { parcel.readString()!! to parcel.readString()!! }
                },
                tts = parcel.readParcelable(loader),
            )
        }

        override fun newArray(size: Int): Array<SquareCardModel?> = arrayOfNulls(size)
    }
}
