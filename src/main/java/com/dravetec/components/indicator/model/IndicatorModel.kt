/*
 * Holds an indicator's count, type, progress timing and stroke colours, plus two callbacks, and
 * makes the model Parcelable. writeToParcel writes the plain fields in a fixed order, and
 * IndicatorModelCreator reads them back in that same order, using empty lambdas in place of the
 * callbacks.
 */
package com.dravetec.components.indicator.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class IndicatorModel(
    val indicatorCount: Int = 0,
    val indicatorType: IndicatorType,
    val onIndicatorItemSelected: ((Int) -> Unit) = {},
    val progressDurationInMillis: Long = 0,
    val onProgressTimeout: () -> Unit = {},
    val progressStrokeWidth: Float = 0F,
    val progressStrokeColor: Int = 0,
    val progressStrokeSecondaryColor: Int = 0,
) : Parcelable {

    override fun describeContents() = 0

    // Reads in createFromParcel must follow this exact order, so adding or moving a field means
    // changing both.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(indicatorCount)
        // The type is stored by enum name; valueOf on restore throws if that name no longer
        // matches a constant.
        out.writeString(indicatorType.name)
        // Callbacks are not parceled; the owner sets them again after the model is restored.
        out.writeLong(progressDurationInMillis)
        out.writeFloat(progressStrokeWidth)
        out.writeInt(progressStrokeColor)
        out.writeInt(progressStrokeSecondaryColor)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IndicatorModel> = IndicatorModelCreator()
    }

    class IndicatorModelCreator : Parcelable.Creator<IndicatorModel> {

        /**
         * readString()!! throws if the type string is missing from the parcel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = IndicatorModel(
            indicatorCount = parcel.readInt(),
            indicatorType = IndicatorType.valueOf(parcel.readString()!!),
            onIndicatorItemSelected = {},
            progressDurationInMillis = parcel.readLong(),
            onProgressTimeout = {},
            progressStrokeWidth = parcel.readFloat(),
            progressStrokeColor = parcel.readInt(),
            progressStrokeSecondaryColor = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<IndicatorModel?> = arrayOfNulls(size)
    }
}
