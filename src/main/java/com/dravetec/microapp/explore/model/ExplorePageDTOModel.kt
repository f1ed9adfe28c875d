/*
 * Parcelable value holding a background image, a blur flag and a position. Its fields are written
 * and read by hand in a fixed order: image, flag, position.
 */
package com.dravetec.microapp.explore.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.image.model.ImageModel

@SuppressLint("ParcelCreator")
data class ExplorePageDTOModel(
    val backgroundImageModel: ImageModel?,
    val shouldBlurBackground: Boolean,
    val position : Int) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(backgroundImageModel, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (shouldBlurBackground) 1 else 0)
        out.writeInt(position)
    }

    companion object CREATOR: Parcelable.Creator<ExplorePageDTOModel> {
        override fun createFromParcel(parcel: Parcel): ExplorePageDTOModel {
            // Reads the fields in the same order writeToParcel wrote them, and any nonzero int
            // decodes as true. Reordering either side would put values into the wrong fields.
            return ExplorePageDTOModel(
                parcel.readParcelable(ExplorePageDTOModel::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ExplorePageDTOModel?> {
            return arrayOfNulls(size)
        }
    }

}
