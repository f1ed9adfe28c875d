/*
 * Holds what a carousel card shows: an image, details, four buttons, an optional progress bar, a
 * click action, analytics metadata and a TTSModel. It also flattens all of this into an Android
 * Parcel and rebuilds it. A Parcel is read by position, so writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order. A field added, removed or
 * moved in one must change the same way in the other.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.details.model.DetailsModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class CarouselModel(
    val imageModel: ImageModel,
    val details: DetailsModel,
    val playButton: ButtonModel,
    val saveButton: ButtonModel,
    val trailerButton: ButtonModel,
    val optionsButton: ButtonModel,
    override var progressBarModel: ProgressBarModel?,
    override var clickAction: ClickAction?,
    val serverMetadata: AnalyticsMetadataModel?,
    override val ttsModel: TTSModel?
) : BaseMobileCardModel(analytics = serverMetadata), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The four buttons are written back to back with no null marker, so none of them may be null.
     * Each nested model appends its own fields in place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        imageModel.writeToParcel(out, flags)
        details.writeToParcel(out, flags)
        playButton.writeToParcel(out, flags)
        saveButton.writeToParcel(out, flags)
        trailerButton.writeToParcel(out, flags)
        optionsButton.writeToParcel(out, flags)
        // progressBarModel is a var, so it cannot be smart-cast after the null check and needs !!.
        // The 0/1 flag tells the reader whether a body follows: a null bar writes only 0, and the
        // reader returns null without consuming anything more.
        if (progressBarModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            progressBarModel!!.writeToParcel(out, flags)
        }
        // writeParcelable records the concrete class name before the object's data. This lets
        // readParcelable find the matching ClickAction subtype's CREATOR.
        out.writeParcelable(clickAction, flags)
        out.writeParcelable(serverMetadata, flags)
        if (ttsModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ttsModel.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarouselModel> {
            // Constructor arguments are evaluated left to right, which keeps these reads in the
            // same order as writeToParcel.
            override fun createFromParcel(parcel: Parcel) = CarouselModel(
                ImageModel.CREATOR.createFromParcel(parcel),
                DetailsModel.CREATOR.createFromParcel(parcel),
                ButtonModel.CREATOR.createFromParcel(parcel),
                ButtonModel.CREATOR.createFromParcel(parcel),
                ButtonModel.CREATOR.createFromParcel(parcel),
                ButtonModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProgressBarModel.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readParcelable(CarouselModel::class.java.classLoader),
                parcel.readParcelable(CarouselModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int): Array<CarouselModel?> = arrayOfNulls(size)
        }
    }
}
