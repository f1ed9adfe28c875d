package com.dravetec.core.styling.model.entity

/**
 * A style entity's dimensions for the current device, in dp: insets, item spacing and size.
 */
data class ResolvedItemDimen(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val horizontalSpacing: Int = 0,
    val verticalSpacing: Int = 0,
    val dividerEnabled: Boolean = true,
    val width: Int = 0,
    val height: Int = 0,
) {
    val start: Int get() = left
    val end: Int get() = right
}
