/*
 * Models a link card with a required title and optional metadata, analytics, card type, link, icon
 * and text-to-speech data, and gives it value equality and Android Parcel support. writeToParcel
 * and CREATOR.createFromParcel share one positional field order. equals, hashCode and toString
 * cover the same seven fields, reading analytics where the constructor takes serverMetadata.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * cardTitle is the only required field; serverMetadata is also handed to the base class as
 * analytics.
 */
class LinkCardModel(
    val cardTitle: TextModel,
    override val metaData: MobileMetaDataModel? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    override val cardType: BaseListComponent.CardType? = null,
    val link: String? = null,
    val icon: IconModel? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(metaData = metaData, analytics = serverMetadata) {

    override val analytics: AnalyticsMetadataModel?
        get() = serverMetadata

    override fun describeContents(): Int = 0

    /**
     * Writes cardTitle, metaData, serverMetadata, cardType, link and icon with encoders that
     * record null themselves, then writes ttsModel behind a 1/0 presence flag. createFromParcel
     * reads them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(cardTitle)
        out.writeParcelable(metaData, flags)
        out.writeParcelable(serverMetadata, flags)
        // cardType goes through writeParcelable, so CardType has to be Parcelable.
        out.writeParcelable(cardType, flags)
        out.writeString(link)
        out.writeSerializable(icon)
        ttsModel?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    /**
     * Returns at the first differing field; analytics here is the serverMetadata value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkCardModel) return false
        if (cardTitle != other.cardTitle) return false
        if (metaData != other.metaData) return false
        if (analytics != other.analytics) return false
        if (cardType != other.cardType) return false
        if (link != other.link) return false
        if (icon != other.icon) return false
        if (ttsModel != other.ttsModel) return false
        return true
    }

    /**
     * cardTitle is never null, so its hash seeds the result directly, while each nullable field
     * adds 0 when absent.
     */
    override fun hashCode(): Int {
        var result = cardTitle.hashCode()
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LinkCardModel(cardTitle=$cardTitle, metaData=$metaData, serverMetadata=$analytics, cardType=$cardType, link=$link, icon=$icon, ttsModel=$ttsModel)"

    }

    companion object CREATOR : Parcelable.Creator<LinkCardModel> {
        /**
         * Casting to a non-null TextModel relies on writeToParcel always having serialized a title
         * first.
         */
        override fun createFromParcel(parcel: Parcel): LinkCardModel = LinkCardModel(
            cardTitle = parcel.readSerializable() as TextModel,
            metaData = parcel.readParcelable(LinkCardModel::class.java.classLoader),
            serverMetadata = parcel.readParcelable(LinkCardModel::class.java.classLoader),
            cardType = parcel.readParcelable(LinkCardModel::class.java.classLoader),
            link = parcel.readString(),
            icon = parcel.readSerializable() as IconModel?,
            ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(parcel)
        )

        /**
         * Allocates the null-filled array that the Parcelable.Creator contract asks for.
         */
        override fun newArray(size: Int): Array<LinkCardModel?> = arrayOfNulls(size)
    }
}
