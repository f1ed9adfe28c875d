/*
 * Holds the data for an image card (image, progress bar, three corner badges, download state,
 * details, list and speech models) and passes it across Android boundaries as a Parcelable.
 * writeToParcel and the private Parcel constructor form a matched pair: each field is written and
 * read in the same fixed order, so adding, removing or reordering a property means editing both
 * together. Nullable nested models are written as an int presence flag, 0 for null or 1 followed
 * by the model's own parcel data. metaData, analytics and cardType use writeParcelable instead,
 * which records the class so that null round-trips on its own. equals, hashCode and toString cover
 * every constructor property.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import java.util.LinkedHashMap

/**
 * progressBar and listModel are var, so they can be reassigned after construction; because equals
 * and hashCode read them, changing either while the instance is a key in a hash-based map or set
 * leaves it in the wrong bucket.
 */
class ImageCardModel(
    val imageModel: ImageModel? = null,
    override var progressBar: ProgressBarModel? = null,
    val topLeftBadge: BadgeModel? = null,
    val bottomLeftBadge: BadgeModel? = null,
    val bottomRightBadge: BadgeModel? = null,
    val network: String? = null,
    val downloadModel: DownloadComponentModel? = null,
    override val metaData: MobileMetaDataModel? = null,
    val imageCardDetails: ImageCardDetailsModel? = null,
    override val analytics: AnalyticsMetadataModel? = null,
    override val attributes: Map<String, String>? = null,
    override val cardType: BaseListComponent.CardType? = null,
    override var listModel: ListModel? = null,
    override val cardId: String? = null,
    override val enabled: Boolean? = null,
    override val ttsModel: TTSModel? = null
) : BaseMobileCardModel(analytics = analytics, cardId = cardId), Parcelable {

    /**
     * Base constructor for Parcelable implementation
     *
     * @param parcel The parcel.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        imageModel = if (parcel.readInt() == 0) null else ImageModel.CREATOR.createFromParcel(parcel),
        progressBar = if (parcel.readInt() == 0) null else ProgressBarModel.CREATOR.createFromParcel(parcel),
        topLeftBadge = if (parcel.readInt() == 0) null else BadgeModel.CREATOR.createFromParcel(parcel),
        bottomLeftBadge = if (parcel.readInt() == 0) null else BadgeModel.CREATOR.createFromParcel(parcel),
        bottomRightBadge = if (parcel.readInt() == 0) null else BadgeModel.CREATOR.createFromParcel(parcel),
        network = parcel.readString(),
        downloadModel = if (parcel.readInt() == 0) null else DownloadComponentModel.CREATOR.createFromParcel(parcel),
        metaData = parcel.readParcelable(ImageCardModel::class.java.classLoader),
        imageCardDetails = if (parcel.readInt() == 0) null else ImageCardDetailsModel.CREATOR.createFromParcel(parcel),
        analytics = parcel.readParcelable(ImageCardModel::class.java.classLoader),
        attributes = if (parcel.readInt() == 0) {
            null
        } else {
            // Entry count followed by key/value pairs
            val size = parcel.readInt()
            // Sized to the stored count and kept as a LinkedHashMap so entries come back in the
            // order writeToParcel iterated them; a count of 0 gives an empty map, which stays
            // distinct from the null produced by a 0 flag.
            val map = LinkedHashMap<String?, String?>(size)
            var i = 0
            while (i != size) {
                // Key is read before value, matching the order of the write loop in writeToParcel.
                map.put(parcel.readString(), parcel.readString())
                i++
            }
            // Built with nullable types because readString is nullable, then cast to the
            // property's type; the suppressed unchecked warning covers this cast.
            map as Map<String, String>
        },
        cardType = parcel.readParcelable(ImageCardModel::class.java.classLoader),
        listModel = if (parcel.readInt() == 0) null else ListModel.CREATOR.createFromParcel(parcel),
        cardId = parcel.readString(),
        enabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(parcel)
    )

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Compares all sixteen constructor properties by value, so each nested model's own equals
     * decides whether that part matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageCardModel) return false
        if (imageModel != other.imageModel) return false
        if (progressBar != other.progressBar) return false
        if (topLeftBadge != other.topLeftBadge) return false
        if (bottomLeftBadge != other.bottomLeftBadge) return false
        if (bottomRightBadge != other.bottomRightBadge) return false
        if (network != other.network) return false
        if (downloadModel != other.downloadModel) return false
        if (metaData != other.metaData) return false
        if (imageCardDetails != other.imageCardDetails) return false
        if (analytics != other.analytics) return false
        if (attributes != other.attributes) return false
        if (cardType != other.cardType) return false
        if (listModel != other.listModel) return false
        if (cardId != other.cardId) return false
        if (enabled != other.enabled) return false
        if (ttsModel != other.ttsModel) return false

        return true
    }

    /**
     * Folds the same sixteen properties as equals, using the 31-multiplier pattern with null
     * counting as 0, so equal instances hash alike; e.g. with only imageModel set and hashing to
     * 5, the result is 5 times 31 to the 15th power, wrapped to Int.
     */
    override fun hashCode(): Int {
        var result = imageModel?.hashCode() ?: 0
        result = 31 * result + (progressBar?.hashCode() ?: 0)
        result = 31 * result + (topLeftBadge?.hashCode() ?: 0)
        result = 31 * result + (bottomLeftBadge?.hashCode() ?: 0)
        result = 31 * result + (bottomRightBadge?.hashCode() ?: 0)
        result = 31 * result + (network?.hashCode() ?: 0)
        result = 31 * result + (downloadModel?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (imageCardDetails?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (listModel?.hashCode() ?: 0)
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Some labels differ from the property names: analytics prints as serverMetadata, attributes
     * as filterObject, listModel as options, cardId as id and enabled as isProgressBarVisible.
     */
    override fun toString(): String {
        return "ImageCardModel(imageModel=$imageModel, progressBarModel=$progressBar, topLeftBadgeModel=$topLeftBadge, bottomLeftBadgeModel=$bottomLeftBadge, bottomRightBadgeModel=$bottomRightBadge, network=$network, downloadModel=$downloadModel, metaData=$metaData, imageCardDetailsModel=$imageCardDetails, serverMetadata=$analytics, filterObject=$attributes, cardType=$cardType, options=$listModel, id=$cardId, isProgressBarVisible=$enabled, ttsModel=$ttsModel)"
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them; a mismatch at any
     * field shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val imageModel = this.imageModel
        if (imageModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageModel.writeToParcel(dest, flags)
        }
        // progressBar is a var, so it is copied to a local first; that lets Kotlin smart-cast it
        // after the null check.
        val progressBar = this.progressBar
        if (progressBar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progressBar.writeToParcel(dest, flags)
        }
        val topLeftBadge = this.topLeftBadge
        if (topLeftBadge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topLeftBadge.writeToParcel(dest, flags)
        }
        val bottomLeftBadge = this.bottomLeftBadge
        if (bottomLeftBadge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomLeftBadge.writeToParcel(dest, flags)
        }
        val bottomRightBadge = this.bottomRightBadge
        if (bottomRightBadge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomRightBadge.writeToParcel(dest, flags)
        }
        // No presence flag is needed because writeString accepts null and readString returns it.
        dest.writeString(network)
        val downloadModel = this.downloadModel
        if (downloadModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            downloadModel.writeToParcel(dest, flags)
        }
        // No presence flag here; writeParcelable stores the class name (or null) before the
        // content, and the constructor's readParcelable with this class's loader restores it.
        dest.writeParcelable(metaData, flags)
        val imageCardDetails = this.imageCardDetails
        if (imageCardDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageCardDetails.writeToParcel(dest, flags)
        }
        dest.writeParcelable(analytics, flags)
        val attributes = this.attributes
        if (attributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The entry count goes first so the reader knows how many pairs follow; e.g. a map of
            // "a" to "b" is written as 1, 1, "a", "b".
            dest.writeInt(attributes.size)
            for ((key, value) in attributes) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeParcelable(cardType, flags)
        val listModel = this.listModel
        if (listModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            listModel.writeToParcel(dest, flags)
        }
        dest.writeString(cardId)
        // When present, enabled takes two ints: true is written as 1, 1 and false as 1, 0, while
        // null is a single 0.
        val enabled = this.enabled
        if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled) 1 else 0)
        }
        val ttsModel = this.ttsModel
        if (ttsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ttsModel.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageCardModel> {
            // Delegates all reading to the private Parcel constructor, which holds the layout that
            // mirrors writeToParcel.
            override fun createFromParcel(parcel: Parcel): ImageCardModel {
                return ImageCardModel(parcel)
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<ImageCardModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
