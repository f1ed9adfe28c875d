package com.dravetec.components.icon

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.utils.StyleResolver

/**
 * A vector icon looked up by its drawable name. An unknown name leaves the view empty.
 */
open class Icon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var model: IconModel? = null
        private set

    fun setIcon(iconModel: IconModel) {
        model = iconModel
        val resId = loadVector(iconModel.iconName, resources, context)
        if (resId != 0) setImageResource(resId) else setImageDrawable(null)
        iconModel.iconSize?.let { size ->
            val px = TextStyleUtils.dpToPx(size, context)
            layoutParams?.let {
                it.width = px
                it.height = px
                layoutParams = it
            }
        }
        iconModel.contentDescription?.let { contentDescription = it }
    }

    fun setIconModel(iconModel: IconModel) = setIcon(iconModel)

    fun bindIcon(iconModel: IconModel) = setIcon(iconModel)

    fun applyModel(iconModel: IconModel) = setIcon(iconModel)

    fun setColor(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setIconColor(color: Int) = setColor(color)

    /** Tints the icon with the icon colour of the style state that matches the view's state. */
    fun applyStyle(style: ButtonStyle?) {
        StyleResolver.resolveState(this, style)?.iconColor?.let { setColor(it.toInt()) }
    }

    companion object {
        /** The drawable id for an icon name, or 0 when the app has no drawable of that name. */
        @JvmStatic
        fun loadVector(name: String?, resources: Resources, context: Context): Int =
            if (name.isNullOrEmpty()) 0 else resources.getIdentifier(name, "drawable", context.packageName)
    }
}
