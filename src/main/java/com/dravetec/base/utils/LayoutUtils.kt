/*
 * Maps configuration keys to icon names, list orientations and list types. It also applies a
 * styled background to a view, chosen by the style state's type string, and builds the
 * RecyclerView layout manager for an orientation and span count. The key lookups go to the
 * resolver types, and the background cases go to View extension functions.
 */
package com.dravetec.base.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.extensions.setBorderBackground
import com.dravetec.base.extensions.setGradientBackground
import com.dravetec.base.extensions.setLeftSidelineBackground
import com.dravetec.base.extensions.setSolidBackground
import com.dravetec.base.extensions.setSolidWithBorderBackground
import com.dravetec.base.extensions.setUnderlineBackground
import com.dravetec.base.extensions.toDrawableShape
import com.dravetec.base.utils.enums.ButtonKeyResolver
import com.dravetec.base.utils.enums.ListOrientationResolver
import com.dravetec.base.utils.enums.ModeKeyResolver
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger

object LayoutUtils {

    @JvmStatic
    fun iconNameFor(buttonKey: String?): String {
        return ButtonKeyResolver.fromButtonKey(buttonKey).iconName
    }

    @JvmStatic
    fun orientationFor(orientationKey: String?): Int {
        return ListOrientationResolver.fromOrientationKey(orientationKey).orientation
    }

    @JvmStatic
    fun listTypeFor(modeKey: String?): Int {
        return ModeKeyResolver.fromModeKey(modeKey).listType
    }

    /**
     * A null selector, or one whose type matches no case, falls to the logging branch and leaves
     * the background unchanged.
     */
    fun View.applyBackground(selector: StyleState?) {
        when (selector?.type) {
            "solid" -> {
                // A solid type with both a background and a gradient runs both setters, the
                // gradient last; missing gradient colors become 0.
                selector.background?.let { setSolidBackground(it.toInt(), selector.cornerRadius, selector.shape.toDrawableShape()) }
                selector.gradient?.let {
                    setGradientBackground(it.startColor?.toInt() ?: 0, it.centerColor?.toInt() ?: 0, it.endColor?.toInt() ?: 0,
                        GradientDrawable.Orientation.RIGHT_LEFT)
                }
            }
            "border" -> {
                setBorderBackground(selector.strokeWidth, selector.strokeColor, selector.cornerRadius, selector.shape.toDrawableShape())
            }
            "left_sideline" -> {
                setLeftSidelineBackground(selector.strokeWidth, selector.strokeColor)
            }
            "solid_with_border" -> {
                selector.background?.let {
                    setSolidWithBorderBackground(it.toInt(), selector.cornerRadius, selector.shape.toDrawableShape(), selector.strokeWidth, selector.strokeColor)
                }
            }
            "underline" -> {
                setUnderlineBackground(selector.layerInset?.toInt(), selector.strokeWidth, selector.strokeColor)
            }
            "none" -> {
                background = null
            }
            else -> {
                AppLogger.logInfo(View::class.java.simpleName, "applied not supported selector type ${selector?.type}")
            }
        }
    }

    @Throws(IllegalArgumentException::class)
    fun createLayoutManager(context: Context, orientation: Int, spanCount: Int): RecyclerView.LayoutManager {
        val manager = when {
            (orientation == RecyclerView.VERTICAL && spanCount == 1) || orientation == RecyclerView.HORIZONTAL -> {
                LinearLayoutManager(context, orientation, false)
            }
            orientation == RecyclerView.VERTICAL && spanCount > 1 -> {
                GridLayoutManager(context, spanCount)
            }
            else -> {
                // Reached for a vertical orientation with span 0 or less, or for an orientation
                // other than RecyclerView's HORIZONTAL (0) and VERTICAL (1).
                throw IllegalArgumentException("Invalid orientation argument - $orientation, it should be 1 or 0, please check your xml file")
            }
        }
        // GridLayoutManager extends LinearLayoutManager, so both branches have this setting. It
        // recycles children when the RecyclerView detaches, which lets a shared view pool reuse
        // them.
        manager.setRecycleChildrenOnDetach(true)
        return manager
    }

}
