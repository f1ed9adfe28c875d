/*
 * Holds the optional parts of an info-details card and gives it value equality and Android Parcel
 * support. equals, hashCode and toString cover the same twelve fields, reading analytics where the
 * constructor takes serverMetadata. writeToParcel and CREATOR.createFromParcel must keep one field
 * order and one encoding per field, because a Parcel is read back by position. The progress bar is
 * the only reassignable field, and it is reachable under two names.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Every part defaults to null, so a caller sets only what the card shows; serverMetadata is also
 * passed up to the base class as analytics.
 */
class InfoDetailsCardModel(
    val badge: BadgeModel? = null,
    val subheadings: SubheadingsModel? = null,
    val description: TextModel? = null,
    val playButton: ButtonModel? = null,
    val downloadButton: ButtonModel? = null,
    override var progressBarModel: ProgressBarModel? = null,
    val buttons: List<ButtonModel>? = null,
    val image: ImageModel? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    override val metaData: MobileMetaDataModel? = null,
    override val attributes: Map<String, String>? = null,
    override val ttsModel: TTSModel? = null,
) : BaseMobileCardModel(metaData = metaData, analytics = serverMetadata) {

    /**
     * Compares field by field and returns at the first difference, so two cards with every part
     * null are equal; buttons and attributes compare by content through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoDetailsCardModel) return false
        if (badge != other.badge) return false
        if (subheadings != other.subheadings) return false
        if (description != other.description) return false
        if (playButton != other.playButton) return false
        if (downloadButton != other.downloadButton) return false
        if (progressBarModel != other.progressBarModel) return false
        if (buttons != other.buttons) return false
        if (image != other.image) return false
        if (analytics != other.analytics) return false
        if (metaData != other.metaData) return false
        if (attributes != other.attributes) return false
        if (ttsModel != other.ttsModel) return false

        return true
    }

    /**
     * Folds in each field's hash with the multiply-by-31 step and counts null as 0, so an all-null
     * card hashes to 0; it must stay in step with the fields equals checks. Reassigning
     * progressBarModel changes the hash of a card already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = badge?.hashCode() ?: 0
        result = 31 * result + (subheadings?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (playButton?.hashCode() ?: 0)
        result = 31 * result + (downloadButton?.hashCode() ?: 0)
        result = 31 * result + (progressBarModel?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * The output labels analytics as serverMetadata and attributes as filterObject.
     */
    override fun toString(): String = "InfoDetailsCardModel(badge=$badge, subheadings=$subheadings, description=$description, playButton=$playButton, downloadButton=$downloadButton, progressBarModel=$progressBarModel, buttons=$buttons, image=$image, serverMetadata=$analytics, metaData=$metaData, filterObject=$attributes, ttsModel=$ttsModel)"

    /**
     * Alias for progressBarModel: reading or writing either name touches the same stored value.
     */
    override var progressBar: ProgressBarModel?
        get() = progressBarModel
        set(value) { progressBarModel = value }

    /**
     * Serves the base class's analytics from serverMetadata, and equals and hashCode read it
     * through this getter.
     */
    override val analytics: AnalyticsMetadataModel?
        get() = serverMetadata

    /**
     * Returns 0, so the parcel is not marked as holding special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes most nullable parts as an int flag, 1 when present and 0 when null, followed by the
     * part's own data only when present. description, serverMetadata and metaData go through
     * writeSerializable or writeParcelable instead, and those record null themselves. This
     * sequence is the exact order createFromParcel reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        badge?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        subheadings?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        // Serialized without a presence flag, so it is read back with readSerializable and a cast.
        out.writeSerializable(description)
        playButton?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        downloadButton?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        progressBarModel?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        // Written as flag, count, then each button; two buttons give 1, 2, button, button, and an
        // empty list gives 1, 0 and reads back as an empty list, not null.
        buttons?.let {
            out.writeInt(1)
            out.writeInt(buttons.size)
            for (button in it) {
                button.writeToParcel(out, flags)
            }
        } ?: run {
            out.writeInt(0)
        }
        image?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        out.writeParcelable(serverMetadata, flags)
        out.writeParcelable(metaData, flags)
        // Entries go out as flag, count, then a key string and a value string for each entry, in
        // the map's iteration order.
        attributes?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for ((key, value) in it) {
                out.writeString(key)
                out.writeString(value)
            }
        } ?: run {
            out.writeInt(0)
        }
        ttsModel?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    /**
     * Named CREATOR, so the class exposes the static CREATOR field that Android looks up when it
     * rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InfoDetailsCardModel> {

        /**
         * Reads the fields in the order writeToParcel wrote them. A change to either method must
         * be copied to the other, or every later field is misread.
         */
        override fun createFromParcel(parcel: Parcel): InfoDetailsCardModel {
            val badge = if (parcel.readInt() == 0) null else BadgeModel.CREATOR.createFromParcel(parcel)
            val subHeadings = if (parcel.readInt() == 0) null else SubheadingsModel.CREATOR.createFromParcel(parcel)
            val description = parcel.readSerializable() as TextModel?
            val playButton = if (parcel.readInt() == 0) null else ButtonModel.CREATOR.createFromParcel(parcel)
            val downloadButton = if (parcel.readInt() == 0) null else ButtonModel.CREATOR.createFromParcel(parcel)
            val progressBar = if (parcel.readInt() == 0) null else ProgressBarModel.CREATOR.createFromParcel(parcel)
            val bottomButtons = if (parcel.readInt() == 0) null else mutableListOf<ButtonModel>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) add(ButtonModel.CREATOR.createFromParcel(parcel))
            }
            val image = if (parcel.readInt() == 0) null else ImageModel.CREATOR.createFromParcel(parcel)
            // This class's loader resolves the concrete class that writeParcelable recorded.
            val serverMetaData = parcel.readParcelable<AnalyticsMetadataModel>(InfoDetailsCardModel::class.java.classLoader)
            val metaData = parcel.readParcelable<MobileMetaDataModel>(InfoDetailsCardModel::class.java.classLoader)
            // A LinkedHashMap keeps the written entry order. The !! assertions hold because the
            // strings came from a map whose keys and values are non-null.
            val filterObject = if (parcel.readInt() == 0) null else LinkedHashMap<String, String>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) put(parcel.readString()!!, parcel.readString()!!)
            }
            val ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(parcel)
            return InfoDetailsCardModel(
                badge = badge,
                subheadings = subHeadings,
                description = description,
                playButton = playButton,
                downloadButton = downloadButton,
                progressBarModel = progressBar,
                buttons = bottomButtons,
                image = image,
                serverMetadata = serverMetaData,
                metaData = metaData,
                attributes = filterObject,
                ttsModel = ttsModel
            )
        }

        /**
         * Allocates the null-filled array that the Parcelable.Creator contract asks for.
         */
        override fun newArray(size: Int): Array<InfoDetailsCardModel?> = arrayOfNulls(size)
    }
}
