/*
 * A base class for call-to-action tiles. Subclasses supply the image, action icon and button
 * views, and may override the subtitle and badge, which default to null. They also report
 * playability and a placeholder type, while this class sets the views' visibility and the tile's
 * focusability. Analytics, styling and message resources are injected lazily through Koin. In
 * setVideoAvailableToWatch, the available path makes the tile focusable only when isPlayable is
 * true and shows the subtitle and action icon; the other path removes focus and hides them. The
 * button is hidden on both paths.
 */
package com.dravetec.components.cta

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.Button
import com.dravetec.components.cta.model.CtaModel
import com.dravetec.components.cta.model.CtaStyle
import com.dravetec.components.icon.Icon
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

abstract class CtaComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AppKoinComponent {

    /**
     * The view properties are nullable, so subclasses whose layouts lack a view can return null,
     * and every use goes through a safe call.
     */
    abstract val ctaImage: Image?
    abstract val ctaActionIcon : Icon?
    open val ctaSubTitle: Text? = null
    abstract val ctaButton: Button?
    open val ctaBadge: Badge? = null

    var ctaNavigationRoute: NavigationRouteModel? = null
    var ctaBackground: Drawable? = null

    // Always reads null; assignments are ignored.
    var ctaModel: CtaModel?
        get() = null
        set(value) {}

    // Always reads null; assignments are ignored.
    var ctaStyle: CtaStyle?
        get() = null
        set(value) {}

    val analytics: AnalyticsTracker by inject()
    val stylingManager: StylingManager by inject()
    private val amcnResources: AmcnResources by inject()


    private fun setActionIcon(model: IconModel) {
        ctaActionIcon?.setIconModel(model)
    }

    private fun setupBadgeIcon(model: CtaModel){
        ctaBadge?.apply {
            if(model.isHdDashed){
                setIconModel(model.ctaActionIcon)
                setCaption(amcnResources.getMessage(MESSAGE_HD_STRING))
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE, never to INVISIBLE.
     */
    fun toVisibility(boolean: Boolean): Int{
        return if(boolean) View.VISIBLE else View.GONE
    }

    fun applyVisibility(isAvailable: Boolean) {
        ctaSubTitle?.visibility = toVisibility(isAvailable)
        ctaActionIcon?.visibility = toVisibility(isAvailable)
        // The button is hidden regardless of isAvailable.
        ctaButton?.visibility = View.GONE
    }

    open fun setVideoAvailableToWatch(isVisible : Boolean){
        if(isVisible){
            isFocusable = isPlayable()
            applyVisibility(true)
            ctaBadge?.visibility = View.GONE
        }
        else{
            // applyVisibility(false) on the next lines then sets the action icon to GONE.
            ctaActionIcon?.visibility = View.INVISIBLE
            isFocusable = false
            applyVisibility(false)
        }
    }

    abstract fun isPlayable(): Boolean

    abstract val artPlaceHolderType : Int

    companion object {
        /**
         * This key is passed to AmcnResources.getMessage to get the HD badge caption.
         */
        const val MESSAGE_HD_STRING = "NonCtv::Component::Cta::hdBadge::Text"
    }
}
