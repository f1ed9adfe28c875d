/*
 * Describes where a TV card leads and sends it through a Parcel field by field. writeToParcel
 * writes route, contentId, label and the two flags in that order. CREATOR reads them back in the
 * same order, so a new field must be added at the same place in both.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.core.routing.NavigationRouteModel

/**
 * What a TV card leads to and how it is laid out: its route, content id and label.
 */
data class OttMetaDataModel(
    var route: NavigationRouteModel? = null,
    val contentId: String? = null,
    val label: String? = null,
    val highlighted: Boolean = false,
    val isPrimaryLayout: Boolean = false,
) : Parcelable {

    /**
     * navigationRoute reads and writes route itself, so a change made through either name is seen
     * through the other.
     */
    var navigationRoute: NavigationRouteModel?
        get() = route
        set(value) { route = value }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(route, flags)
        dest.writeString(contentId)
        dest.writeString(label)
        // Booleans travel as ints, 1 for true and 0 for false; the reader counts only 1 as true.
        dest.writeInt(if (highlighted) 1 else 0)
        dest.writeInt(if (isPrimaryLayout) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OttMetaDataModel> {
            override fun createFromParcel(parcel: Parcel) = OttMetaDataModel(
                route = parcel.readParcelable(NavigationRouteModel::class.java.classLoader),
                contentId = parcel.readString(),
                label = parcel.readString(),
                highlighted = parcel.readInt() == 1,
                isPrimaryLayout = parcel.readInt() == 1,
            )

            override fun newArray(size: Int): Array<OttMetaDataModel?> = arrayOfNulls(size)
        }
    }
}
