/*
 * Holds nine strings: the expires, renews, billedThrough and manage texts, plus one title per
 * store read by StoreTitleMapper. It is made Parcelable by hand: writeToParcel writes the strings
 * in declaration order and CREATOR reads them back in that same order.
 */
package com.dravetec.compose_layout.subscription.model

import android.os.Parcel
import android.os.Parcelable

internal data class SubscriptionTitles(
    val expires: String,
    val renews: String,
    val billedThrough: String,
    val manage: String,
    val storeApple: String,
    val storeGoogle: String,
    val storeAmazon: String,
    val storeRoku: String,
    val storeStripe: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. Adding, removing or
     * reordering a property requires changing both, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expires)
        dest.writeString(renews)
        dest.writeString(billedThrough)
        dest.writeString(manage)
        dest.writeString(storeApple)
        dest.writeString(storeGoogle)
        dest.writeString(storeAmazon)
        dest.writeString(storeRoku)
        dest.writeString(storeStripe)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionTitles> = object : Parcelable.Creator<SubscriptionTitles> {
            // Each readString is non-null-asserted, so a parcel holding fewer than nine strings,
            // or a null one, throws NullPointerException.
            override fun createFromParcel(source: Parcel): SubscriptionTitles {
                return SubscriptionTitles(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SubscriptionTitles?> {
                return arrayOfNulls(size)
            }
        }
    }
}
