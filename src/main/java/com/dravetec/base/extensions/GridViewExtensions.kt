/*
 * Sets the grid's window alignment from the given offset and a 10% offset percent, with aligned
 * focus scrolling, so moving focus scrolls the grid to keep the focused item at that alignment.
 */
package com.dravetec.base.extensions

import android.annotation.SuppressLint
import androidx.leanback.widget.HorizontalGridView

@SuppressLint("RestrictedApi")
fun HorizontalGridView.applyWindowAlignment(offset: Int) {
    windowAlignmentOffsetPercent = 10f
    windowAlignmentOffset = offset
    focusScrollStrategy = HorizontalGridView.FOCUS_SCROLL_ALIGNED
}
