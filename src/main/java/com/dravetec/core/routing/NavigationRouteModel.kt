/*
 * A route description that Android can pass through a Parcel. writeToParcel and createFromParcel
 * must handle the fields in the same order, and the nullable extras and modal values are each
 * preceded by an int presence flag.
 */
package com.dravetec.core.routing

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.core.base_domain.model.Extras

data class NavigationRouteModel(
    val microAppType: String,
    val endpoint: String,
    val isFullscreen: Boolean = false,
    val action: String? = null,
    val extras: Extras? = null,
    val modal: Boolean? = false,
    val screenDesignType: String? = null,
    val contentId: String? = null
) : Parcelable {

    /**
     * No file descriptors are written, so there are no special content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NavigationRouteModel(microAppType=$microAppType, endpoint=$endpoint, " +
            "fullscreen=$isFullscreen, action=$action, extras=$extras, " +
            "isModal=$modal, screenDesignType=$screenDesignType, contentId=$contentId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(microAppType)
        out.writeString(endpoint)
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt((if (isFullscreen) 1 else 0))
        out.writeString(action)

        // A 0 flag marks null extras; a 1 flag means Extras' own parcel data follows and is read
        // back by Extras.CREATOR.
        if (extras == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extras.writeToParcel(out, flags)
        }

        // A present modal takes two ints, flag 1 then its value, so false writes 1,0; null writes
        // a single 0.
        if (modal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (modal) 1 else 0))
        }
        out.writeString(screenDesignType)
        out.writeString(contentId)
    }

    companion object CREATOR : Parcelable.Creator<NavigationRouteModel> {
        override fun createFromParcel(parcel: Parcel): NavigationRouteModel {
            // Arguments are read in write order; the two !! throw if microAppType or endpoint
            // comes back null.
            return NavigationRouteModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else Extras.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<NavigationRouteModel?> {
            return arrayOfNulls(size)
        }
    }
}
