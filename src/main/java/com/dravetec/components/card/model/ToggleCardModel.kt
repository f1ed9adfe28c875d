/*
 * Describes a list card that pairs a toggle with optional text and can be packed into an Android
 * Parcel. The secondary constructor and writeToParcel must stay in lockstep: they read and write
 * the same fields in the same order. The nullable state and TTS model are each preceded by an int
 * flag. The nested sealed Action type carries the toggle's checked change and is parcelable
 * itself, so it can travel inside the card.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.toggle.ToggleModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class ToggleCardModel(
    override val id: String? = null,
    val toggleModel: ToggleModel,
    val textModel: TextModel? = null,
    var toggleClickable: Boolean = true,
    var handleToggleListener: Boolean = true,
    override val cardType: BaseListComponent.CardType? = null,
    var toggleAction: Action? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    override val state: CardSelectionState? = null,
    val style: String? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(analytics = serverMetadata), Parcelable {

    sealed class Action : Parcelable {
        data class CheckedChange(val isChecked: Boolean) : Action(), Parcelable {

            /**
             * Reads the single int written by writeToParcel, and any nonzero value means checked.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt() != 0
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isChecked) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<CheckedChange> {
                override fun createFromParcel(parcel: Parcel): CheckedChange {
                    return CheckedChange(parcel)
                }

                override fun newArray(size: Int): Array<CheckedChange?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The order here mirrors writeToParcel exactly. Moving a field on either side shifts every
     * later field and corrupts the read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ToggleModel.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as TextModel?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(ToggleCardModel::class.java.classLoader),
        parcel.readParcelable(ToggleCardModel::class.java.classLoader),
        parcel.readParcelable(ToggleCardModel::class.java.classLoader),
        parcel.readInt().let { hasState -> if (hasState != 0) CardSelectionState.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readInt().let { hasModel -> if (hasModel != 0) TTSModel.CREATOR.createFromParcel(parcel) else null },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The non-null toggle model is written inline with no marker, and the constructor reads it
        // back directly through its creator.
        toggleModel.writeToParcel(out, flags)
        out.writeSerializable(textModel)
        out.writeInt(if (toggleClickable) 1 else 0)
        out.writeInt(if (handleToggleListener) 1 else 0)
        out.writeParcelable(cardType, flags)
        out.writeParcelable(toggleAction, flags)
        out.writeParcelable(serverMetadata, flags)
        // A 1 flag comes before the state's own fields and a 0 stands alone, so the reader can
        // tell a null state apart without reading further.
        if (state != null) {
            out.writeInt(1)
            state.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(style)
        // Uses the same flag scheme as the state: a 1 followed by the model's fields, or a lone 0
        // for null.
        if (ttsModel != null) {
            out.writeInt(1)
            ttsModel.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ToggleCardModel> {
        override fun createFromParcel(parcel: Parcel): ToggleCardModel {
            return ToggleCardModel(parcel)
        }

        override fun newArray(size: Int): Array<ToggleCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
