package com.dravetec.base.utils.enums

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView orientation for a list's orientation key; lists without one are vertical.
 */
enum class ListOrientation(val listOrientationKey: String, val orientation: Int) {
    HORIZONTAL("horizontal", RecyclerView.HORIZONTAL),
    VERTICAL("vertical", RecyclerView.VERTICAL),
    DEFAULT("", RecyclerView.VERTICAL),
}
