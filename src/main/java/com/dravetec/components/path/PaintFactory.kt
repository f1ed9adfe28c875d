package com.dravetec.components.path

import android.graphics.Color
import android.graphics.Paint

/**
 * The paint PathView draws its line with: an anti-aliased white stroke.
 */
class PaintFactory : Paint(ANTI_ALIAS_FLAG) {
    init {
        style = Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
}
