/*
 * Holds the content of a promotional hero card (image, badges, title, buttons, progress bar,
 * click, metadata and speech data) and carries it across Android Parcels. The constructor keeps
 * several values in private properties, and overrides of BaseMobileCardModel expose them under
 * other names. writeToParcel and the private Parcel constructor must read and write the same
 * fields in the same order. equals, hashCode and toString are written by hand over the exposed
 * names, not the private ones.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonsRow
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * label is answered from cardId and enabled from progressBarVisible. metaDataValue and
 * serverMetadata also go to the base constructor, but the overrides below read only the private
 * properties.
 */
data class PromoHeroCardModel(
    val imageModel: ImageModel? = null,
    override var progressBarModel: ProgressBarModel? = null,
    var topLeftBadge: BadgeModel? = null,
    val bottomLeftBadge: BadgeModel? = null,
    val title: TextModel? = null,
    val titleImage: ImageModel? = null,
    val subheadings: SubheadingsModel? = null,
    val description: TextModel? = null,
    val primaryButtons: List<ButtonModel>? = null,
    val secondaryButtons: List<ButtonModel>? = null,
    val buttonsRows: List<ButtonsRow>? = null,
    private var clickActionValue: ClickAction? = null,
    private var metaDataValue: MobileMetaDataModel? = null,
    private val serverMetadata: AnalyticsMetadataModel? = null,
    private val cardTypeValue: BaseListComponent.CardType? = null,
    override val cardId: String? = null,
    private val progressBarVisible: Boolean? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(metaData = metaDataValue, analytics = serverMetadata), Parcelable {
    /**
     * Another name for progressBarModel. Writing through either name changes the same value.
     */
    override var progressBar: ProgressBarModel?
        get() = progressBarModel
        set(value) {
            progressBarModel = value
        }

    /**
     * The setter writes back into the private property, so a new value is seen by equals, hashCode
     * and writeToParcel.
     */
    override var clickAction: ClickAction?
        get() = clickActionValue
        set(value) {
            clickActionValue = value
        }

    /**
     * Like clickAction, this reads and writes metaDataValue, not the value given to the base
     * constructor.
     */
    override var metaData: MobileMetaDataModel?
        get() = metaDataValue
        set(value) {
            metaDataValue = value
        }

    override val analytics: AnalyticsMetadataModel?
        get() = serverMetadata

    /**
     * Reports cardId. Because equals, hashCode and writeToParcel all use label, cardId takes part
     * in all three.
     */
    override val label: String?
        get() = cardId

    override val cardType: BaseListComponent.CardType?
        get() = cardTypeValue

    /**
     * Reports progressBarVisible. Null means the value was never set.
     */
    override val enabled: Boolean?
        get() = progressBarVisible

    /**
     * Arguments are positional and follow the primary constructor's declaration order. They must
     * also match the order writeToParcel writes in, so a new field has to go at the same position
     * in both places. title and description have no presence flag. clickAction, metaData,
     * analytics and cardType are read by readParcelable with this class's loader, and their types
     * are inferred from the parameters.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A leading int of 0 means null. Any other value means the object's own payload
            // follows.
            if (it == 0) null else ImageModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else ProgressBarModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else BadgeModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else BadgeModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readSerializable() as TextModel?,
        parcel.readInt().let {
            if (it == 0) null else ImageModel.CREATOR.createFromParcel(
                parcel,
            )
        },
        parcel.readInt().let {
            if (it == 0) null else SubheadingsModel.CREATOR.createFromParcel(
                parcel,
            )
        },
        parcel.readSerializable() as TextModel?,
        parcel.readInt().let {
            // A list is written as a flag, a count, then the items. For example, two buttons give
            // 1, 2, button, button. An empty list gives 1, 0 and comes back as an empty ArrayList,
            // not null.
            if (it == 0) null else {
                val ticketListModelSize = parcel.readInt()
                val ticketListModelList = arrayListOf<ButtonModel>()
                var ticketListModelIterator = 0
                // Reads exactly the written count of ButtonModel payloads, in the order they were
                // written.
                while (ticketListModelIterator != ticketListModelSize) {
                    ticketListModelList.add(ButtonModel.CREATOR.createFromParcel(parcel))
                    ticketListModelIterator += 1
                }
                ticketListModelList
            }
        },
        parcel.readInt().let {
            if (it == 0) null else {
                val ticketListModelSize = parcel.readInt()
                val ticketListModelList = arrayListOf<ButtonModel>()
                var ticketListModelIterator = 0
                while (ticketListModelIterator != ticketListModelSize) {
                    ticketListModelList.add(ButtonModel.CREATOR.createFromParcel(parcel))
                    ticketListModelIterator += 1
                }
                ticketListModelList
            }
        },
        parcel.readInt().let {
            // Same flag, count and items layout, with ButtonsRow items.
            if (it == 0) null else {
                val ticketListModelSize = parcel.readInt()
                val ticketListModelList = arrayListOf<ButtonsRow>()
                var ticketListModelIterator = 0
                while (ticketListModelIterator != ticketListModelSize) {
                    ticketListModelList.add(
                        ButtonsRow.CREATOR.createFromParcel(
                            parcel,
                        ),
                    )
                    ticketListModelIterator += 1
                }
                ticketListModelList
            }
        },
        parcel.readParcelable(PromoHeroCardModel::class.java.classLoader),
        parcel.readParcelable(PromoHeroCardModel::class.java.classLoader),
        parcel.readParcelable(PromoHeroCardModel::class.java.classLoader),
        parcel.readParcelable(PromoHeroCardModel::class.java.classLoader),
        parcel.readString(),
        parcel.readInt().let {
            // Two ints encode the tri-state. 0 gives null, 1 then 1 gives true, and 1 then 0 gives
            // false.
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            // ttsModel is the last value in the stream, matching the last block of writeToParcel.
            if (it == 0) null else TTSModel.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents() = 0

    /**
     * Compares all 18 values through their public names and returns false at the first mismatch.
     * Lists compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoHeroCardModel) return false
        val otherData = other
        (imageModel != otherData.imageModel).let { if (it) return false }
        (progressBar != otherData.progressBar).let { if (it) return false }
        (topLeftBadge != otherData.topLeftBadge).let { if (it) return false }
        (bottomLeftBadge != otherData.bottomLeftBadge).let {
            if (it) {
                return false
            }
        }
        (title != otherData.title).let { if (it) return false }
        (titleImage != otherData.titleImage).let { if (it) return false }
        (subheadings != otherData.subheadings).let { if (it) return false }
        (description != otherData.description).let { if (it) return false }
        (primaryButtons != otherData.primaryButtons).let { if (it) return false }
        (secondaryButtons != otherData.secondaryButtons).let { if (it) return false }
        (buttonsRows != otherData.buttonsRows).let { if (it) return false }
        (clickAction != otherData.clickAction).let { if (it) return false }
        (metaData != otherData.metaData).let { if (it) return false }
        (analytics != otherData.analytics).let { if (it) return false }
        (cardType != otherData.cardType).let { if (it) return false }
        (label != otherData.label).let { if (it) return false }
        (enabled != otherData.enabled).let { if (it) return false }
        (ttsModel != otherData.ttsModel).let { if (it) return false }
        return true
    }

    /**
     * Folds the same 18 values in the same order as equals, so equal cards give equal hashes. A
     * null adds 0, and Int overflow wraps. progressBar, topLeftBadge, clickAction and metaData are
     * var, so reassigning them changes the hash of a card already stored in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        // Example: with only imageModel set, with hash h, each later step multiplies by 31 and
        // adds 0, so the result is h times 31 to the 17th power, wrapped.
        var result = imageModel?.hashCode() ?: 0
        result = 31 * result + (progressBar?.hashCode() ?: 0)
        result = 31 * result + (topLeftBadge?.hashCode() ?: 0)
        result = 31 * result + (bottomLeftBadge?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titleImage?.hashCode() ?: 0)
        result = 31 * result + (subheadings?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (primaryButtons?.hashCode() ?: 0)
        result = 31 * result + (secondaryButtons?.hashCode() ?: 0)
        result = 31 * result + (buttonsRows?.hashCode() ?: 0)
        result = 31 * result + (clickAction?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels differ from the property names: analytics is printed as serverMetadata, label as
     * id and enabled as isProgressBarVisible.
     */
    override fun toString(): String =
        "PromoHeroCardModel(" +
            "imageModel=$imageModel, " +
            "progressBarModel=$progressBar, " +
            "topLeftBadge=$topLeftBadge, " +
            "bottomLeftBadge=$bottomLeftBadge, " +
            "title=$title, " +
            "titleImage=$titleImage, " +
            "subheadings=$subheadings, " +
            "description=$description, " +
            "primaryButtons=$primaryButtons, " +
            "secondaryButtons=$secondaryButtons, " +
            "buttonsRows=$buttonsRows, " +
            "clickAction=$clickAction, " +
            "metaData=$metaData, " +
            "serverMetadata=$analytics, " +
            "cardType=$cardType, " +
            "id=$label, " +
            "isProgressBarVisible=$enabled, " +
            "ttsModel=$ttsModel" +
            ")"

    /**
     * Writes one block per field in constructor order. Nullable objects get a 0 or 1 flag, lists
     * get a flag plus a count, and the four Parcelable-typed fields rely on writeParcelable's own
     * null handling.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The payload is written by the object's own writeToParcel, with no class name. The reader
        // must therefore use the matching CREATOR directly.
        imageModel.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        progressBarModel.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        topLeftBadge.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        bottomLeftBadge.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        // writeSerializable records null itself, so no flag is written. The reader casts the
        // result of readSerializable back to TextModel.
        out.writeSerializable(title)
        titleImage.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        subheadings.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
        out.writeSerializable(description)
        // Count first, then each ButtonModel through its own writeToParcel, so the reader can loop
        // a known number of times.
        primaryButtons.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(obj.size)
                for (component in obj) {
                    component.writeToParcel(out, flags)
                }
            }
        }
        secondaryButtons.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(obj.size)
                for (component in obj) {
                    component.writeToParcel(out, flags)
                }
            }
        }
        // Same layout as the button lists, with ButtonsRow items.
        buttonsRows.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(obj.size)
                for (component in obj) {
                    component.writeToParcel(out, flags)
                }
            }
        }
        // writeParcelable stores the class along with the data, so these four fields are restored
        // by readParcelable rather than by a CREATOR call.
        out.writeParcelable(clickAction, flags)
        out.writeParcelable(metaData, flags)
        out.writeParcelable(analytics, flags)
        out.writeParcelable(cardType, flags)
        // label is cardId, written as a nullable string.
        out.writeString(label)
        // The flag comes first, then 1 for true or 0 for false.
        enabled.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (obj) 1 else 0)
            }
        }
        // Must stay the final write, to match the reader's last argument.
        ttsModel.let { obj ->
            if (obj == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                obj.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoHeroCardModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PromoHeroCardModel> {
        /**
         * Delegates to the private Parcel constructor, which reads every field in writeToParcel's
         * order.
         */
        override fun createFromParcel(parcel: Parcel) = PromoHeroCardModel(parcel)

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<PromoHeroCardModel?>(size)
    }
}
