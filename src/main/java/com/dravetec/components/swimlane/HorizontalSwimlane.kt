/*
 * A RecyclerView that always lays its items out in one horizontal row, set up as soon as the view
 * is constructed.
 */
package com.dravetec.components.swimlane

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontal row of cards (the TV end card's swimlane). */
open class HorizontalSwimlane @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        // False keeps items in adapter order, starting from the start edge.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
