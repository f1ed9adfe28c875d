/*
 * Holds one mobile card's data as nullable fields, exposes several of them to BaseMobileCardModel
 * under other names through overriding properties, and carries the card across Android Parcels.
 * writeToParcel and MobileCardModelCreator.createFromParcel must stay in lockstep: each field is
 * written and read in the same order, with an int presence flag ahead of nested models, a count
 * ahead of the list and the map, and enum constants as their name strings. equals, hashCode and
 * toString are written out by hand and reach most fields through the overriding properties.
 * progressBarModel, options and action are vars, so equality and hash can change after
 * construction.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.content_availability.model.ContentAvailabilityFlagModel
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * The base constructor receives metaData and serverMetadata directly, with null in its second
 * slot.
 */
data class MobileCardModel(
    override val id: String? = null,
    val imageModel: ImageModel? = null,
    val contentAvailabilityFlagModel: ContentAvailabilityFlagModel? = null,
    val cardTitle1: TextModel? = null,
    val cardTitle2: TextModel? = null,
    val cardTitle3: TextModel? = null,
    val cardTitle4: TextModel? = null,
    val topLeftBadgeModel: BadgeModel? = null,
    val flag: TextModel? = null,
    val actionButton: ButtonModel? = null,
    override var progressBarModel: ProgressBarModel? = null,
    val downloadModel: DownloadComponentModel? = null,
    override val metaData: MobileMetaDataModel? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val genres: List<TextModel>? = null,
    val actionIcon: IconModel? = null,
    val subheadings: SubheadingsModel? = null,
    val stylingTag: String? = null,
    override val filterObject: Map<String, String>? = null,
    override val cardType: BaseListComponent.CardType? = null,
    private var options: ListModel? = null,
    override val clickType: ClickType? = null,
    override var action: CardActionType? = null,
    override val ttsModel: TTSModel? = null,
    val description: String? = null
) : BaseMobileCardModel(metaData, null, serverMetadata) {

    /**
     * The card's label is its id, so cards with the same id share a label.
     */
    override val label: String?
        get() = id
    /**
     * Reads and writes go straight through to progressBarModel, so setting either name updates the
     * value that equals, hashCode and writeToParcel see.
     */
    override var progressBar: ProgressBarModel?
        get() = progressBarModel
        set(value) { progressBarModel = value }

    /**
     * options is private, so this property is the only way to read or replace the list model from
     * outside.
     */
    override var listModel: ListModel?
        get() = options
        set(model) { options = model }

    /**
     * info is action; clickType stays its own field.
     */
    override val info: CardActionType?
        get() = action

    /**
     * Both of these read back constructor fields, filterObject and serverMetadata, unchanged.
     */
    override val attributes: Map<String, String>?
        get() = filterObject

    override val analytics: AnalyticsMetadataModel?
        get() = serverMetadata

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format; inserting, removing or moving a field requires
     * the same change at the same position in createFromParcel, or every later read picks up the
     * wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Nested models are written with their own writeToParcel, which cannot mark null, so a 0
        // or 1 int goes first and the reader checks it before calling the matching CREATOR.
        if (imageModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageModel.writeToParcel(dest, flags)
        }
        if (contentAvailabilityFlagModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contentAvailabilityFlagModel.writeToParcel(dest, flags)
        }
        // writeSerializable accepts null itself, so these fields need no presence flag.
        dest.writeSerializable(cardTitle1)
        dest.writeSerializable(cardTitle2)
        dest.writeSerializable(cardTitle3)
        dest.writeSerializable(cardTitle4)
        if (topLeftBadgeModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topLeftBadgeModel.writeToParcel(dest, flags)
        }
        dest.writeSerializable(flag)
        if (actionButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            actionButton.writeToParcel(dest, flags)
        }
        if (progressBarModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // progressBarModel is a var property, so Kotlin cannot smart-cast it after the null
            // check and the non-null assertion is needed; the same holds for options and action
            // below.
            progressBarModel!!.writeToParcel(dest, flags)
        }
        if (downloadModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            downloadModel.writeToParcel(dest, flags)
        }
        // writeParcelable records the concrete class and handles null, so metaData and
        // serverMetadata need no flag and are read back with readParcelable and a class loader.
        dest.writeParcelable(metaData, flags)
        dest.writeParcelable(serverMetadata, flags)
        if (genres == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The element count follows the presence flag so the reader knows how many
            // serializable entries to consume; a non-null empty list writes 1 then 0.
            dest.writeInt(genres.size)
            genres.forEach { dest.writeSerializable(it) }
        }
        dest.writeSerializable(actionIcon)
        if (subheadings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subheadings.writeToParcel(dest, flags)
        }
        dest.writeString(stylingTag)
        if (filterObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the entry count, then key and value alternately; the map's type keeps both
            // non-null, which the reader's non-null assertions rely on.
            dest.writeInt(filterObject.size)
            filterObject.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeParcelable(cardType, flags)
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            options!!.writeToParcel(dest, flags)
        }
        if (clickType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Only the constant name is stored, so renaming a ClickType or CardActionType constant
            // breaks reading any parcel written before the rename.
            dest.writeString(clickType.name)
        }
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(action!!.name)
        }
        if (ttsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ttsModel.writeToParcel(dest, flags)
        }
        // description is written last and read last, so it does not shift any other field.
        dest.writeString(description)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileCardModel> = MobileCardModelCreator()
    }

    class MobileCardModelCreator : Parcelable.Creator<MobileCardModel> {
        override fun createFromParcel(parcel: Parcel): MobileCardModel {
            // Kotlin evaluates named arguments in the order they appear at the call site, so this
            // argument list, not the constructor's declaration, sets the read order, and it must
            // match writeToParcel.
            return MobileCardModel(
                id = parcel.readString(),
                imageModel = if (parcel.readInt() == 0) null else ImageModel.CREATOR.createFromParcel(parcel),
                contentAvailabilityFlagModel = if (parcel.readInt() == 0) null else ContentAvailabilityFlagModel.CREATOR.createFromParcel(
                    parcel
                ),
                cardTitle1 = parcel.readSerializable() as TextModel?,
                cardTitle2 = parcel.readSerializable() as TextModel?,
                cardTitle3 = parcel.readSerializable() as TextModel?,
                cardTitle4 = parcel.readSerializable() as TextModel?,
                topLeftBadgeModel = if (parcel.readInt() == 0) null else BadgeModel.CREATOR.createFromParcel(
                    parcel
                ),
                flag = parcel.readSerializable() as TextModel?,
                actionButton = if (parcel.readInt() == 0) null else ButtonModel.CREATOR.createFromParcel(
                    parcel
                ),
                progressBarModel = if (parcel.readInt() == 0) null else ProgressBarModel.CREATOR.createFromParcel(
                    parcel
                ),
                downloadModel = if (parcel.readInt() == 0) null else DownloadComponentModel.CREATOR.createFromParcel(
                    parcel
                ),
                metaData = parcel.readParcelable(MobileCardModel::class.java.classLoader),
                serverMetadata = parcel.readParcelable(MobileCardModel::class.java.classLoader),
                genres = if (parcel.readInt() == 0) {
                    null
                } else {
                    // After the presence flag, the count tells how many entries follow; for
                    // example, flag 1 and count 2 read two TextModels.
                    val genresSize = parcel.readInt()
                    ArrayList<TextModel>(genresSize).apply {
                        repeat(genresSize) { add(parcel.readSerializable() as TextModel) }
                    }
                },
                actionIcon = parcel.readSerializable() as IconModel?,
                subheadings = if (parcel.readInt() == 0) null else SubheadingsModel.CREATOR.createFromParcel(
                    parcel
                ),
                stylingTag = parcel.readString(),
                filterObject = if (parcel.readInt() == 0) null else {
                    val map = mutableMapOf<String, String>()
                    // Each iteration reads a key and then its value; a repeated key keeps the
                    // later value.
                    repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! }
                    map
                },
                cardType = parcel.readParcelable(MobileCardModel::class.java.classLoader),
                options = if (parcel.readInt() == 0) null else ListModel.CREATOR.createFromParcel(parcel),
                clickType = if (parcel.readInt() == 0) null else ClickType.valueOf(parcel.readString()!!),
                action = if (parcel.readInt() == 0) null else CardActionType.valueOf(parcel.readString()!!),
                ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(
                    parcel
                ),
                description = parcel.readString()
            )
        }

        /**
         * Fills the array with nulls for the Parcelable framework to populate.
         */
        override fun newArray(size: Int): Array<MobileCardModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares the same fields hashCode combines, most via the overriding properties; description
     * is compared nowhere, so cards that differ only in description are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileCardModel) return false
        if (label != other.label) return false
        if (imageModel != other.imageModel) return false
        if (contentAvailabilityFlagModel != other.contentAvailabilityFlagModel) return false
        if (cardTitle1 != other.cardTitle1) return false
        if (cardTitle2 != other.cardTitle2) return false
        if (cardTitle3 != other.cardTitle3) return false
        if (cardTitle4 != other.cardTitle4) return false
        if (topLeftBadgeModel != other.topLeftBadgeModel) return false
        if (flag != other.flag) return false
        if (actionButton != other.actionButton) return false
        if (progressBar != other.progressBar) return false
        if (downloadModel != other.downloadModel) return false
        // MobileMetaDataModel equality ignores resumePosition, so two cards whose metadata differ
        // only in resume position still compare equal here.
        if (metaData != other.metaData) return false
        if (analytics != other.analytics) return false
        if (genres != other.genres) return false
        if (actionIcon != other.actionIcon) return false
        if (subheadings != other.subheadings) return false
        if (stylingTag != other.stylingTag) return false
        if (attributes != other.attributes) return false
        if (cardType != other.cardType) return false
        if (listModel != other.listModel) return false
        if (clickType != other.clickType) return false
        if (info != other.info) return false
        if (ttsModel != other.ttsModel) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination with 0 for null; for example, label "a" (hash 97)
        // followed by a null imageModel gives 97 * 31 + 0 = 3007 after the second step, and
        // overflow simply wraps.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (imageModel?.hashCode() ?: 0)
        result = 31 * result + (contentAvailabilityFlagModel?.hashCode() ?: 0)
        result = 31 * result + (cardTitle1?.hashCode() ?: 0)
        result = 31 * result + (cardTitle2?.hashCode() ?: 0)
        result = 31 * result + (cardTitle3?.hashCode() ?: 0)
        result = 31 * result + (cardTitle4?.hashCode() ?: 0)
        result = 31 * result + (topLeftBadgeModel?.hashCode() ?: 0)
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (actionButton?.hashCode() ?: 0)
        result = 31 * result + (progressBar?.hashCode() ?: 0)
        result = 31 * result + (downloadModel?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + (actionIcon?.hashCode() ?: 0)
        result = 31 * result + (subheadings?.hashCode() ?: 0)
        result = 31 * result + (stylingTag?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (listModel?.hashCode() ?: 0)
        result = 31 * result + (clickType?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the constructor names but takes several values through the overriding properties;
     * description is left out.
     */
    override fun toString(): String {
        return "MobileCardModel(id=$id, imageModel=$imageModel, " +
                "contentAvailabilityFlagModel=$contentAvailabilityFlagModel, " +
                "cardTitle1=$cardTitle1, cardTitle2=$cardTitle2, cardTitle3=$cardTitle3, cardTitle4=$cardTitle4, " +
                "topLeftBadgeModel=$topLeftBadgeModel, flag=$flag, actionButton=$actionButton, " +
                "progressBarModel=${progressBar}, downloadModel=$downloadModel, metaData=${metaData}, " +
                "serverMetadata=${analytics}, genres=$genres, actionIcon=$actionIcon, subheadings=$subheadings, " +
                "stylingTag=$stylingTag, filterObject=${attributes}, cardType=${cardType}, " +
                "options=${listModel}, clickType=${clickType}, action=${info}, ttsModel=$ttsModel)"
    }
}
