/*
 * Caps a vertical list's measured height at a set number of rows. The cap is the first laid-out
 * child's height plus its vertical margins, times the count, plus padding, and it replaces any
 * larger height during measurement.
 */
package com.dravetec.microapp.video_player.player.components.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxCountLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var maxCount: Int = -1

    private val maxHeight: Int
        get() = if (childCount == 0 || maxCount <= 0) 0
        else {
            getChildAt(0)?.let {
                val params = (it.layoutParams as RecyclerView.LayoutParams)
                val margins = params.topMargin + params.bottomMargin
                (it.height + margins) * maxCount + paddingBottom + paddingTop
            } ?: 0
        }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        val maxHeight = maxHeight
        // For example, 40px rows with 4px of margins, a count of 3 and no padding give 132, so a
        // 300px request becomes 132. A cap of 0 (no children, or no count set) leaves the height
        // unchanged.
        if (1 <= maxHeight && heightSize > maxHeight) {
            super.setMeasuredDimension(widthSize, maxHeight)
        } else {
            super.setMeasuredDimension(widthSize, heightSize)
        }
    }
}
