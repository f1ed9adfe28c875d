/*
 * Holds the texts, optional button, card type, click callback, analytics metadata and speech model
 * for a subscription card, and carries them across an Android Parcel. The CREATOR's
 * createFromParcel and writeToParcel must handle fields in the same order: three serialized texts,
 * a flag and button, the card type, the serialized callback, the metadata, then a flag and speech
 * model. The analytics metadata is also passed to the base card model when the object is built.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import java.io.Serializable

data class MobileSubscriptionCardModel(
    val title: TextModel? = null,
    val subtitle: TextModel? = null,
    val description: TextModel? = null,
    val button: ButtonModel? = null,
    override val cardType: BaseListComponent.CardType? = null,
    val onButtonClickListener: () -> Unit = {},
    val serverMetadata: AnalyticsMetadataModel? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(analytics = serverMetadata) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileSubscriptionCardModel?> = object : Parcelable.Creator<MobileSubscriptionCardModel?> {
            override fun createFromParcel(parcel: Parcel) = MobileSubscriptionCardModel(
                title = parcel.readSerializable() as TextModel?,
                subtitle = parcel.readSerializable() as TextModel?,
                description = parcel.readSerializable() as TextModel?,
                button = if (parcel.readInt() == 0) {
                    null
                } else {
                    ButtonModel.CREATOR.createFromParcel(parcel)
                },
                cardType = parcel.readParcelable(MobileSubscriptionCardModel::class.java.classLoader),
                onButtonClickListener = parcel.readSerializable() as () -> Unit,
                serverMetadata = parcel.readParcelable(MobileSubscriptionCardModel::class.java.classLoader),
                ttsModel = if (parcel.readInt() != 0) {
                    TTSModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<MobileSubscriptionCardModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(title)
        out.writeSerializable(subtitle)
        out.writeSerializable(description)
        // The flag written here must come right before the button's fields, because the reader
        // checks it to decide whether to call ButtonModel.CREATOR.
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
        out.writeParcelable(cardType, flags)
        out.writeSerializable(onButtonClickListener as Serializable)
        out.writeParcelable(serverMetadata, flags)
        if (ttsModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ttsModel.writeToParcel(out, flags)
        }
    }

    // Returning 0 tells Android the parcel holds no file descriptors.
    override fun describeContents(): Int = 0
}
