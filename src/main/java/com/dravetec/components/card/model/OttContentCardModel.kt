/*
 * Holds the data of a TV content card and sends it through a Parcel as one list. writeToParcel
 * writes the twelve constructor values in constructor order. CREATOR rebuilds the card by casting
 * each position of the read list back to its type, so the two orders must stay aligned.
 * progressBar is the only mutable value, and progress and progressModel both read it.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.content_availability.model.ContentAvailabilityFlagModel
import com.dravetec.components.details.model.BaseDetailsModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV content card (eyebrow, eyebrow details and extended description cards): its art, two
 * titles, action icon or button, details, availability flag and watch progress, and whether it is
 * locked (then its badge asks to sign in) and offers options.
 */
data class OttContentCardModel(
    val image: ImageModel? = null,
    val title1: TextModel? = null,
    val title2: TextModel? = null,
    val actionIcon: IconModel? = null,
    val actionButton: ButtonModel? = null,
    val detailsInfo: BaseDetailsModel? = null,
    val availabilityFlag: ContentAvailabilityFlagModel? = null,
    override var progressBar: ProgressBarModel? = null,
    val locked: Boolean = false,
    val optionsEnabled: Boolean = false,
    val ttsModel: TTSModel? = null,
    override val metaData: OttMetaDataModel? = null,
) : BaseOttCardModel() {
    /**
     * progress and progressModel read progressBar each time they are called, so a later assignment
     * to progressBar shows through both; neither has a setter.
     */
    val progress: ProgressBarModel? get() = progressBar
    val progressModel: ProgressBarModel? get() = progressBar

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(
        listOf(image, title1, title2, actionIcon, actionButton, detailsInfo, availabilityFlag, progressBar, locked, optionsEnabled, ttsModel, metaData)
    )

    companion object {
        @JvmField
        val CREATOR = ottCardCreator {
            // Positions 8 and 9 are cast to non-null Boolean, so they must hold the locked and
            // optionsEnabled flags; every other position may read back as null.
            OttContentCardModel(it[0] as ImageModel?, it[1] as TextModel?, it[2] as TextModel?, it[3] as IconModel?, it[4] as ButtonModel?,
                it[5] as BaseDetailsModel?, it[6] as ContentAvailabilityFlagModel?, it[7] as ProgressBarModel?, it[8] as Boolean,
                it[9] as Boolean, it[10] as TTSModel?, it[11] as OttMetaDataModel?)
        }
    }
}
