/*
 * Holds a category picker header and sends it through a Parcel as one Serializable. writeToParcel
 * writes the whole object, and CREATOR reads it back and casts it, so every field, each
 * CategoryItem included, must stay Serializable.
 */
package com.dravetec.components.category_picker.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.list.header.HeaderModel
import java.io.Serializable

/**
 * The header of a filtered list: a title, the categories and which of them is selected.
 */
data class CategoryPickerModel(
    val title: String = "",
    val backgroundUrl: String = "",
    val items: List<CategoryItem> = emptyList(),
    val defaultItemTitle: String = "",
) : HeaderModel, Serializable {

    /**
     * selectedIndex is declared in the body, so equals and copy ignore it, but serialization still
     * carries it. selectItem stores any index without a range check.
     */
    var selectedIndex: Int = 0
        private set

    fun selectItem(index: Int) {
        selectedIndex = index
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<CategoryPickerModel> {
        override fun createFromParcel(parcel: Parcel): CategoryPickerModel =
            parcel.readSerializable() as CategoryPickerModel

        override fun newArray(size: Int): Array<CategoryPickerModel?> = arrayOfNulls(size)
    }
}
