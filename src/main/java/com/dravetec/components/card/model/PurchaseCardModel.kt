/*
 * PurchaseCardModel holds the display texts, selection state, store and product identifiers, trial
 * flag, analytics metadata, speech data and icon for one purchasable option. It also converts
 * itself to and from a Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in
 * the same order, because a Parcel carries no field names. The nullable isTrial and ttsModel are
 * each preceded by an int presence marker.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class PurchaseCardModel(
    val price: TextModel? = null,
    val pricePeriod: TextModel?,
    val period: TextModel? = null,
    val yearPrice: TextModel? = null,
    val promo: TextModel? = null,
    val productTag: TextModel? = null,
    var isSelected: Boolean = false,
    val productDesc: TextModel? = null,
    val detailsBlurb: TextModel?,
    var productStoreID: String = "",
    var productID: String = "",
    val isTrial: Boolean? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    override val ttsModel: TTSModel? = null,
    var cardIcon: IconModel? = null,
) : BaseMobileCardModel(
    analytics = serverMetadata,
) {
    /**
     * Returns serverMetadata, the same value handed to the base constructor, so both views of the
     * analytics stay the same.
     */
    override val analytics: AnalyticsMetadataModel? get() = serverMetadata

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(price)
            writeSerializable(pricePeriod)
            writeSerializable(period)
            writeSerializable(yearPrice)
            writeSerializable(promo)
            writeSerializable(productTag)
            // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isSelected) 1 else 0)
            writeSerializable(productDesc)
            writeSerializable(detailsBlurb)
            writeString(productStoreID)
            writeString(productID)
            // A null isTrial writes a single 0. A true value writes 1 then 1, and a false value
            // writes 1 then 0. The reader consumes the second int only when the first is nonzero.
            isTrial?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeParcelable(serverMetadata, flags)
            // After the marker, TTSModel writes its own fields inline, and TTSModel.CREATOR reads
            // them back at the same position.
            ttsModel?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            writeSerializable(cardIcon)
        }
    }

    companion object CREATOR : Parcelable.Creator<PurchaseCardModel> {
        /**
         * Each read follows the write order in writeToParcel. Reordering either side would shift
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel): PurchaseCardModel {
            return PurchaseCardModel(
                price = parcel.readSerializable() as TextModel?,
                pricePeriod = parcel.readSerializable() as TextModel?,
                period = parcel.readSerializable() as TextModel?,
                yearPrice = parcel.readSerializable() as TextModel?,
                promo = parcel.readSerializable() as TextModel?,
                productTag = parcel.readSerializable() as TextModel?,
                isSelected = parcel.readInt() != 0,
                productDesc = parcel.readSerializable() as TextModel?,
                detailsBlurb = parcel.readSerializable() as TextModel?,
                productStoreID = parcel.readString()!!,
                productID = parcel.readString()!!,
                isTrial = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                serverMetadata = parcel.readParcelable(PurchaseCardModel::class.java.classLoader),
                ttsModel = if (parcel.readInt() != 0) TTSModel.CREATOR.createFromParcel(parcel) else null,
                cardIcon = parcel.readSerializable() as IconModel?,
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<PurchaseCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
