package com.dravetec.components.icon.model

import android.content.Context
import com.dravetec.components.icon.Icon
import java.io.Serializable

/**
 * A vector icon named by its drawable name, with an optional size in dp and spoken label.
 */
data class IconModel(
    val iconName: String? = null,
    val iconSize: Int? = null,
    val contentDescription: String? = null,
) : Serializable {
    val size: Int? get() = iconSize

    val source: String? get() = iconName

    var spacing: Int? = null
        private set

    fun applySpacing(spacing: Int) {
        this.spacing = spacing
    }

    /** True when the app has a drawable of this icon's name. */
    fun isValid(context: Context): Boolean = Icon.loadVector(iconName, context.resources, context) != 0
}
