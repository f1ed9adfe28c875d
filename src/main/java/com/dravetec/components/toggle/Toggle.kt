/*
 * A switch widget that tints itself from a style resolved through an injected styling manager and
 * reports changes through a callback. bind applies the tint, then sets the checked state before
 * attaching the new listener, so the initial state is never reported.
 */
package com.dravetec.components.toggle

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dravetec.core.styling.StylingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Toggle @JvmOverloads constructor(context: Context, attrs: AttributeSet) : SwitchCompat(context, attrs),
    KoinComponent {

    private val stylingManager by inject<StylingManager>()

    fun applyTint(toggleStyle: ToggleStyle?) {
        //Track Tint
        val trackState = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        // Colors pair index by index with trackState; an empty state set matches any state, so it
        // must stay after the checked entry. Missing style values fall back to green.
        val trackColor = intArrayOf(
            toggleStyle?.selectorStyle?.selected?.background ?: Color.GREEN,
            toggleStyle?.selectorStyle?.normal?.background ?: Color.GREEN
        )

        DrawableCompat.setTintList(trackDrawable, ColorStateList(trackState, trackColor))

        //Thumb Tint
        val thumbState = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        // The thumb stays white in both states.
        val thumbColor = intArrayOf(Color.WHITE, Color.WHITE)
        DrawableCompat.setTintList(thumbDrawable, ColorStateList(thumbState, thumbColor))
    }

    fun bind(styleName: String?, toggleModel: ToggleModel, onCheckedChange: (Boolean) -> Unit) {
        applyTint(ToggleStyle.create(styleName, stylingManager))
        // Clearing the listener first keeps the isChecked assignment from calling the previous
        // callback.
        setOnCheckedChangeListener(null)
        isChecked = toggleModel.checked
        setOnCheckedChangeListener { _, value ->
            onCheckedChange(value)
        }
    }
}
