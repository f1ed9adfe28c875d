package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A TV card model parcels its fields as one list (written with writeList); this creator reads the
 * list back and builds the model from it in the same order.
 */
internal inline fun <reified T> ottCardCreator(crossinline create: (List<Any?>) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = create(ArrayList<Any?>().also { parcel.readList(it, T::class.java.classLoader) })

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
