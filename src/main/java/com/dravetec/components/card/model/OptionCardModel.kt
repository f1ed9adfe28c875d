/*
 * Describes one option row: title, optional start and end icons, optional button, click action,
 * divider flag, id, analytics and metadata models, a command and a speech model. It can also be
 * written to and rebuilt from an Android Parcel. CREATOR reads fields in exactly the order
 * writeToParcel writes them. Nullable nested models go one of two ways: writeParcelable, which
 * records their class, or an int presence flag followed by their fields inline.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class OptionCardModel(

    var cardTitle: TextModel,
    var cardIcon: IconModel? = null,
    val cardIconEnd: IconModel? = null,
    val optionButton: ButtonModel? = null,
    override var clickAction: ClickAction? = null,
    val hasBottomDivider: Boolean = false,
    override val cardId: String? = null,
    var serverMetadata: AnalyticsMetadataModel? = null,
    override val metaData: MobileMetaDataModel? = null,
    val command: ParcelableCommand? = null,
    override val ttsModel: TTSModel? = null

) : BaseMobileCardModel(analytics = serverMetadata) {

    /**
     * Declared in the class body rather than the constructor, so data-class equals, hashCode and
     * copy ignore it. It is not written to the parcel, so a rebuilt card has it set to null.
     */
    var parentCard: BaseMobileCardModel? = null

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionCardModel?> {
            override fun createFromParcel(parcel: Parcel) = OptionCardModel(
                cardTitle = parcel.readSerializable() as TextModel,
                cardIcon = parcel.readSerializable() as IconModel?,
                cardIconEnd = parcel.readSerializable() as IconModel?,
                optionButton = if (parcel.readInt() == 0) {
                    null
                } else {
                    ButtonModel.CREATOR.createFromParcel(parcel)
                },
                clickAction = parcel.readParcelable(OptionCardModel::class.java.classLoader),
                hasBottomDivider = parcel.readInt() != 0,
                cardId = parcel.readString(),
                serverMetadata = parcel.readParcelable(OptionCardModel::class.java.classLoader),
                metaData = parcel.readParcelable(
                    OptionCardModel::class.java.classLoader,
                ),
                command = parcel.readParcelable(OptionCardModel::class.java.classLoader),
                ttsModel = if (parcel.readInt() != 0) {
                    TTSModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<OptionCardModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.cardTitle)
        out.writeSerializable(this.cardIcon)
        out.writeSerializable(this.cardIconEnd)
        if (optionButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            optionButton.writeToParcel(out, flags)
        }
        out.writeParcelable(this.clickAction, flags)
        // Parcel has no boolean write here, so the flag becomes 1 or 0 and is decoded by the != 0
        // check in CREATOR.
        out.writeInt(if (this.hasBottomDivider) 1 else 0)
        out.writeString(this.cardId)
        out.writeParcelable(this.serverMetadata, flags)
        out.writeParcelable(this.metaData, flags)
        out.writeParcelable(this.command, flags)
        // The speech model goes last. Its 0 or 1 flag tells createFromParcel whether to call
        // TTSModel.CREATOR.
        if (ttsModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ttsModel.writeToParcel(out, flags)
        }
    }
}
