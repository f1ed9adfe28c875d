package com.dravetec.components.image.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An image loaded from a URL, with a placeholder drawable shown while it loads or when it fails.
 * The list card's type it stands in (placeHolderType), the image host (imageBaseUrl) and its
 * column (position) travel with it, as may a remote placeholder (placeholderUrl), a size kind and
 * the width to load it at (targetWidth). Parcel order is url, placeholder, width, height,
 * contentDescription, imageBaseUrl, placeHolderType, position, placeholderUrl, size, targetWidth.
 */
data class ImageModel(
    val url: String? = null,
    val placeholder: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val contentDescription: String? = null,
    val imageBaseUrl: String? = null,
    val placeHolderType: Int? = null,
    val position: Int? = null,
    val placeholderUrl: String? = null,
    val size: Int? = null,
    val targetWidth: Int? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeValue(placeholder)
        dest.writeValue(width)
        dest.writeValue(height)
        dest.writeString(contentDescription)
        dest.writeString(imageBaseUrl)
        dest.writeValue(placeHolderType)
        dest.writeValue(position)
        dest.writeString(placeholderUrl)
        dest.writeValue(size)
        dest.writeValue(targetWidth)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageModel> = object : Parcelable.Creator<ImageModel> {
            override fun createFromParcel(parcel: Parcel) = ImageModel(
                url = parcel.readString(),
                placeholder = parcel.readValue(Int::class.java.classLoader) as Int?,
                width = parcel.readValue(Int::class.java.classLoader) as Int?,
                height = parcel.readValue(Int::class.java.classLoader) as Int?,
                contentDescription = parcel.readString(),
                imageBaseUrl = parcel.readString(),
                placeHolderType = parcel.readValue(Int::class.java.classLoader) as Int?,
                position = parcel.readValue(Int::class.java.classLoader) as Int?,
                placeholderUrl = parcel.readString(),
                size = parcel.readValue(Int::class.java.classLoader) as Int?,
                targetWidth = parcel.readValue(Int::class.java.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<ImageModel?> = arrayOfNulls(size)
        }
    }
}
