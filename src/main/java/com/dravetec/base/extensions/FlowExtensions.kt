package com.dravetec.base.extensions

import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow

/**
 * Takes every view the Flow places out of its parent and empties the Flow.
 */
fun Flow.clearReferencedViews() {
    val group = parent as? ViewGroup
    referencedIds.forEach { id -> group?.findViewById<android.view.View>(id)?.let { group.removeView(it) } }
    referencedIds = IntArray(0)
}

/**
 * Empties the Flow's references, leaving the views where they are.
 */
fun Flow.resetFlow() {
    referencedIds = IntArray(0)
}
