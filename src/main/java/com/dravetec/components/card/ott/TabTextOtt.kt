/*
 * A tab text card that picks the style state from the drawable state.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState

class TabTextOtt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextCard(context, attrs, defStyleAttr) {

    override fun resolveStyle(style: ButtonStyle?): StyleState? {
        // Focus wins over selection, so a tab that is both focused and selected uses the focused
        // state.
        return if (drawableState.contains(android.R.attr.state_focused)) {
            style?.focused
        } else if (drawableState.contains(android.R.attr.state_selected)) {
            style?.selected
        } else {
            style?.normal
        }
    }
}
