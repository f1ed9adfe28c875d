/*
 * Picks the selector's state style that matches a view's current flags.
 */
package com.dravetec.core.styling.utils

import android.view.View
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState

object StyleResolver {
    /**
     * Pressed beats focused, and focused beats selected; a null selector or an unset state gives
     * null, without falling back to normal.
     */
    @JvmStatic
    fun resolveState(view: View, selector: ButtonStyle?): StyleState? =
        when {
            view.isPressed -> selector?.pressed

            view.isFocused -> selector?.focused

            view.isActivated || view.isSelected -> selector?.selected

            else -> selector?.normal
        }
}
