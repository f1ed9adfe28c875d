package com.dravetec.core.styling.model.entity

import android.content.Context
import android.content.res.Configuration
import com.dravetec.core.utils.UiUtils

/**
 * A dimension style with a value per screen form. The tablet value wins on a tablet, then the one for the
 * orientation; the default fills in for any that is missing.
 */
data class StyleEntity(
    val defaultStyle: ResolvedStyle? = null,
    val tabletStyle: ResolvedStyle? = null,
    val portraitStyle: ResolvedStyle? = null,
    val landscapeStyle: ResolvedStyle? = null,
) {
    fun resolve(): ResolvedStyle? = defaultStyle

    val resolved: ResolvedStyle? get() = defaultStyle

    fun resolveStyle(context: Context?): ResolvedStyle? {
        if (context == null) return defaultStyle
        val byForm = when {
            UiUtils.isTablet(context) -> tabletStyle
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> landscapeStyle
            else -> portraitStyle
        }
        return byForm ?: defaultStyle
    }
}
