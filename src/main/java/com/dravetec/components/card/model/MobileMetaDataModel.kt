/*
 * Carries a card's navigation route, title and resume position across Android Parcels, written and
 * read in that order. equals and hashCode use only the route and the title, so two instances that
 * differ only in resumePosition are equal and share a hash.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.core.routing.NavigationRouteModel
import java.util.Objects

open class MobileMetaDataModel(
    var navigationRoute: NavigationRouteModel?,
    var title: String? = null,
    var resumePosition: String? = null
) : Parcelable {

    /**
     * Matches hashCode's field set, which keeps equal objects hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MobileMetaDataModel) return false

        return this.navigationRoute == other.navigationRoute &&
            this.title == other.title
    }

    override fun hashCode(): Int = Objects.hash(navigationRoute, title)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the positional order createFromParcel reads in; both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(navigationRoute, flags)
        dest.writeString(title)
        dest.writeString(resumePosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileMetaDataModel> = MobileMetaDataModelCreator()
    }

    class MobileMetaDataModelCreator : Parcelable.Creator<MobileMetaDataModel> {
        override fun createFromParcel(parcel: Parcel): MobileMetaDataModel {
            return MobileMetaDataModel(
                parcel.readParcelable(MobileMetaDataModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MobileMetaDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
