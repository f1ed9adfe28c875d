/*
 * Holds the styling tag and the optional text and audio track menu items for the track selection
 * dialog, so they can travel in a Parcel. The write and read order must match exactly: first the
 * tag, then each list as a presence flag, a size and its items.
 */
package com.dravetec.casting.dialogs.tracks.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.casting.components.menu.model.ChromecastMenuItem

data class TrackSelectionDialogParams(
    val stylingTag: String? = null,
    val textTracks: List<ChromecastMenuItem>? = null,
    val audioTracks: List<ChromecastMenuItem>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stylingTag)
        // A null list writes only 0. Otherwise it writes 1, the count and each item, so two tracks
        // give 1, 2, item, item.
        textTracks?.let { out.writeInt(1); out.writeInt(it.size); it.forEach { t -> t.writeToParcel(out, flags) } } ?: out.writeInt(0)
        audioTracks?.let { out.writeInt(1); out.writeInt(it.size); it.forEach { t -> t.writeToParcel(out, flags) } } ?: out.writeInt(0)
    }

    class TrackSelectionDialogParamsCreator : Parcelable.Creator<TrackSelectionDialogParams> {
        /**
         * Reading the flag before the size keeps empty lists empty and null lists null after the
         * round trip.
         */
        override fun createFromParcel(parcel: Parcel): TrackSelectionDialogParams = TrackSelectionDialogParams(
            stylingTag = parcel.readString(),
            textTracks = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<ChromecastMenuItem>(size).also { list -> repeat(size) { list.add(ChromecastMenuItem.CREATOR.createFromParcel(parcel)) } } } else null,
            audioTracks = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<ChromecastMenuItem>(size).also { list -> repeat(size) { list.add(ChromecastMenuItem.CREATOR.createFromParcel(parcel)) } } } else null
        )
        override fun newArray(size: Int): Array<TrackSelectionDialogParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TrackSelectionDialogParams> = TrackSelectionDialogParamsCreator()
    }
}
