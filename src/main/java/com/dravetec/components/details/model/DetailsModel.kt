/*
 * Carries a promo's five optional text lines and moves them across a Parcel. Each field is written
 * with writeSerializable and read back in the same order with readSerializable, cast to
 * TextModel?, so the write and read lists must stay in step. A null field comes back as null.
 * BaseDetailsModel adds nothing of its own and is the common type that Details.bind switches on.
 */
package com.dravetec.components.details.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.text.model.TextModel

/**
 * The details a card shows next to or under its image.
 */
abstract class BaseDetailsModel

/**
 * A promo's detail lines. Parcel order is primaryTitle, seasonEpisode, secondaryTitle, rating, year.
 */
data class DetailsModel(
    val primaryTitle: TextModel? = null,
    val seasonEpisode: TextModel? = null,
    val secondaryTitle: TextModel? = null,
    val rating: TextModel? = null,
    val year: TextModel? = null,
) : BaseDetailsModel(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(primaryTitle)
        dest.writeSerializable(seasonEpisode)
        dest.writeSerializable(secondaryTitle)
        dest.writeSerializable(rating)
        dest.writeSerializable(year)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsModel> = object : Parcelable.Creator<DetailsModel> {
            // Reads must follow writeToParcel's order: swapping two reads puts one line's text
            // into another field without any error.
            override fun createFromParcel(parcel: Parcel) = DetailsModel(
                parcel.readSerializable() as TextModel?,
                parcel.readSerializable() as TextModel?,
                parcel.readSerializable() as TextModel?,
                parcel.readSerializable() as TextModel?,
                parcel.readSerializable() as TextModel?,
            )

            override fun newArray(size: Int): Array<DetailsModel?> = arrayOfNulls(size)
        }
    }
}
