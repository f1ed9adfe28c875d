/*
 * Shows a BadgeModel on a Text view, either as its caption or as an icon drawn at the start of the
 * view, after styling the view through the StylingManager. setBadge does the work, and the bind
 * and setup methods forward to it. The order inside is: store the model, set visibility, apply the
 * style, then show the icon or the text. The colour passed to applyAssetColor is kept in a field,
 * so icons shown later get the same SRC_IN tint.
 */
package com.dravetec.components.badge

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeStyle
import com.dravetec.components.icon.Icon
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.Text
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * A small label: the badge model's text, or its icon, styled by the selector style named by the
 * style key ("badge" by default).
 */
open class Badge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Text(context, attrs, defStyleAttr), AppKoinComponent {

    /**
     * Koin's inject is lazy, so the manager is resolved the first time a style is applied, not
     * when the view is built.
     */
    private val stylingManager: StylingManager by inject()

    /**
     * Only setBadge and bindIcon change this; setIconModel shows an icon without touching it.
     */
    var model: BadgeModel? = null
        private set

    /**
     * Null until applyAssetColor is called. After that, showIcon tints every new icon with it.
     */
    private var assetColor: Int? = null

    /**
     * A null model hides the view (GONE) and returns before styling, so the previous text or icon
     * stays set underneath. An icon is shown only when hasText() is false; a model with both an
     * icon and the text "New" shows "New".
     */
    fun setBadge(defaultStyle: String?, model: BadgeModel?) {
        this.model = model
        if (model == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        applyBadgeStyle(defaultStyle)
        if (model.iconModel != null && !model.hasText()) {
            showIcon(model)
        } else {
            // Clears an icon left by an earlier bind so it does not sit beside the new text.
            setCompoundDrawablesRelative(null, null, null, null)
            text = model.textModel?.text
        }
    }

    /**
     * This and the next three methods forward unchanged to setBadge.
     */
    fun bindModel(styleKey: String?, model: BadgeModel?) = setBadge(styleKey, model)

    fun bind(styleKey: String?, model: BadgeModel?) = setBadge(styleKey, model)

    fun setupBadge(styleKey: String?, model: BadgeModel?) = setBadge(styleKey, model)

    fun bindBadge(styleKey: String?, model: BadgeModel?) = setBadge(styleKey, model)

    /**
     * Same as the other bindBadge, with the arguments in the opposite order.
     */
    fun bindBadge(model: BadgeModel?, styleKey: String?) = setBadge(styleKey, model)

    /**
     * Unlike setBadge, shows the icon even when the model has text, clears the text, and never
     * hides the view.
     */
    fun bindIcon(styleKey: String?, model: BadgeModel) {
        this.model = model
        visibility = VISIBLE
        applyBadgeStyle(styleKey)
        text = null
        showIcon(model)
    }

    /**
     * Wraps the icon in a new BadgeModel, so visibility, style, text and the stored model are left
     * as they were.
     */
    fun setIconModel(iconModel: IconModel?) = showIcon(BadgeModel(iconModel = iconModel))

    fun setCaption(caption: String?) {
        text = caption
    }

    /**
     * Zero or negative widths are ignored and the previous maxWidth stays.
     */
    fun setMaxTextWidth(width: Int) {
        if (width > 0) maxWidth = width
    }

    fun setColorResource(colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** Colours the badge icon with this colour instead of the style's. */
    fun applyAssetColor(color: Int) {
        assetColor = color
        // compoundDrawablesRelative holds null for empty slots, so only drawables actually shown
        // get the filter.
        compoundDrawablesRelative.filterNotNull().forEach {
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * A null key falls back to DEFAULT_STYLE ("badge").
     */
    private fun applyBadgeStyle(styleKey: String?) {
        val style = BadgeStyle.create(styleKey ?: DEFAULT_STYLE, stylingManager)
        setStyleModel(style.badgeStyle)
    }

    private fun showIcon(model: BadgeModel) {
        // A resource id of 0 is treated as no icon, so the call below clears the start drawable.
        val resId = Icon.loadVector(model.iconModel?.iconName, resources, context)
        val drawable = if (resId != 0) ResourcesCompat.getDrawable(resources, resId, null) else null
        // setCompoundDrawablesRelative draws nothing unless bounds are set, so the drawable's
        // intrinsic size is used.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        assetColor?.let { drawable?.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    companion object {
        const val DEFAULT_STYLE = "badge"
    }
}
