/*
 * Defines the fixed set of actions a card tap can trigger, each one a singleton object carrying a
 * string value. Every object uses the same Parcel scheme: writeToParcel writes a single int 1, and
 * its CREATOR reads that int, discards it and returns the same singleton. Because of this,
 * identity checks such as === still hold after a round trip. The payload carries no type
 * information, so the subtype must come from the writer, as writeParcelable provides with the
 * class name. FINDER.find turns an incoming value string back into one of these objects.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable

/**
 * value is the key that find matches on. Options and Save are built with the same value, so value
 * alone does not tell those two apart.
 */
sealed class ClickAction(val value: String) : Parcelable {
    override fun describeContents() = 0

    object Play : ClickAction("play") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Play> {
            // also runs the read only for its side effect. It consumes the int that writeToParcel
            // wrote, so the next field in the parcel starts at the right position, and then
            // returns Play itself rather than a new instance.
            override fun createFromParcel(parcel: Parcel) = Play.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<Play>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The readers ignore this int's value, but each of them must read it exactly once to
            // keep the parcel aligned.
            out.writeInt(1)
        }
    }

    object Resume : ClickAction("resume") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Resume> {
            override fun createFromParcel(parcel: Parcel) = Resume.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<Resume>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Trailer : ClickAction("trailer") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Trailer> {
            override fun createFromParcel(parcel: Parcel) = Trailer.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<Trailer>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object WatchListAdd : ClickAction("add") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatchListAdd> {
            override fun createFromParcel(parcel: Parcel) = WatchListAdd.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<WatchListAdd>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object WatchListRemove : ClickAction("remove") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatchListRemove> {
            override fun createFromParcel(parcel: Parcel) = WatchListRemove.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<WatchListRemove>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Options : ClickAction("") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel) = Options.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<Options>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Save : ClickAction("") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Save> {
            override fun createFromParcel(parcel: Parcel) = Save.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<Save>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object ShowMoreDescription : ClickAction("more") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowMoreDescription> {
            override fun createFromParcel(parcel: Parcel) =
                ShowMoreDescription.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ShowMoreDescription>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object SelectLanguage: ClickAction("change-language") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectLanguage> {
            override fun createFromParcel(parcel: Parcel) =
                    SelectLanguage.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<SelectLanguage>(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    companion object FINDER {
        // Maps an action value to its ClickAction, or null when none matches.
        fun find(action: String?): ClickAction? {
            // Matching is exact and case-sensitive on value. An unknown or null action, for
            // example "Play" with a capital P, gives null. Options and Save are not listed, so
            // find never returns either of them.
            return when (action) {
                Play.value -> Play
                Resume.value -> Resume
                Trailer.value -> Trailer
                WatchListAdd.value -> WatchListAdd
                WatchListRemove.value -> WatchListRemove
                ShowMoreDescription.value -> ShowMoreDescription
                SelectLanguage.value -> SelectLanguage
                else -> null
            }
        }
    }
}
