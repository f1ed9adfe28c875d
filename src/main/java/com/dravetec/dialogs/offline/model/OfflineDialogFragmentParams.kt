package com.dravetec.dialogs.offline.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the offline dialog fragment.
 * It implements [Parcelable] so it can be passed between components, such as Activities and Fragments.
 *
 * @property stylingTag An optional tag to retrieve styling information.
 * @property title The title of the dialog.
 * @property styleTag An optional tag for styling the dialog.
 * @property message The main message of the dialog.
 * @property positiveButton Text for the positive button.
 * @property negativeButton Text for the negative button.
 * @property requestCode An integer code to identify the source of the result.
 */
data class OfflineDialogFragmentParams(
    private val stylingTag: String? = null,
    val title: String? = null,
    val styleTag: String? = null,
    val message: String? = null,
    val positiveButton: String? = null,
    val negativeButton: String? = null,
    private val isTargetActivity: Boolean = true,
    val requestCode: Int = -1
) : Parcelable {

    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the object's properties to a [Parcel] for serialization.
     *
     * @param out The [Parcel] to write the data to.
     * @param flags Additional flags about how this object should be written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Field order here must match the read order in createFromParcel exactly, because a Parcel
        // has no field names. Inserting or reordering a field on only one side shifts every later
        // value.
        writeString(stylingTag)
        writeString(title)
        writeString(styleTag)
        writeString(message)
        writeString(positiveButton)
        writeString(negativeButton)
        // Parcel has no boolean write in this path, so the flag is stored as 1 or 0.
        // createFromParcel treats any non-zero value as true.
        writeInt(if (isTargetActivity) 1 else 0)
        writeInt(requestCode)
    }

    /**
     * Creates instances of [OfflineDialogFragmentParams] from a [Parcel].
     */
    class ParamsCreator : Parcelable.Creator<OfflineDialogFragmentParams> {
        override fun createFromParcel(parcel: Parcel): OfflineDialogFragmentParams =
            OfflineDialogFragmentParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<OfflineDialogFragmentParams?> = arrayOfNulls(size)
    }

    /**
     * The companion object for the [Parcelable] contract.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineDialogFragmentParams> = ParamsCreator()
    }
}
