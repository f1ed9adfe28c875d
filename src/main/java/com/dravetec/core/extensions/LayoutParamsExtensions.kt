package com.dravetec.core.extensions

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Places the view in its parent by a gravity name such as "center", "bottom|start" or "top":
 * each named side is constrained to the parent's side, "center" to all of them.
 */
fun ConstraintLayout.LayoutParams.applyLayoutGravity(gravity: String?) {
    val parts = gravity?.lowercase()?.split('|')?.map { it.trim() } ?: return
    val center = "center" in parts
    if (center || "start" in parts || "left" in parts || "center_horizontal" in parts) startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    if (center || "end" in parts || "right" in parts || "center_horizontal" in parts) endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    if (center || "top" in parts || "center_vertical" in parts) topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    if (center || "bottom" in parts || "center_vertical" in parts) bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
}
