package com.dravetec.components.button

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleModel
import com.dravetec.components.databinding.ImageTextOverlayBinding
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject
import kotlin.math.hypot

/**
 * Animated button component that shows an expanded container with a circular
 * reveal animation.
 *
 * The expanded container is revealed when the view gains focus and is hidden
 * again when focus is lost. It also supports dynamic styling based on a style key.
 *
 * @see ConstraintLayout for root layout behavior.
 */
class CircleRevealButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), AppKoinComponent {
    /**
     * The binding for the reveal button's layout.
     */
    val binding = ImageTextOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    private val stylingManager: StylingManager by inject()

    /**
     * Binds this view to a style key and model. This sets the visual styles,
     * applies the text content, and installs focus reveal behavior.
     *
     * @param style The style key used to look up the styling for this button.
     * @param model The button data containing caption and navigation route.
     * @param onButtonClick Click handler receiving the model's navigation route.
     */
    fun bind(style:String?, model: ButtonModel?, onButtonClick: (NavigationRouteModel?) -> Unit) {
        // A null model or caption shows empty text in both the collapsed and the expanded label.
        setExpandedText(model?.text.orEmpty())
        setCollapsedText(model?.text.orEmpty())
        style?.let {
            ButtonStyleModel.fromStyling(style, stylingManager)?.let {
                applyStyle(it)
            }
        }
        setOnClickListener {
            onButtonClick(model?.navigationRoute)
        }
        // `collapse` receives the negation of hasFocus. Gaining focus expands the container from
        // the centre point; losing focus shrinks it and then hides it.
        setOnFocusChangeListener { view, hasFocus ->
            animateReveal(binding.btnContainerExpanded, view, !hasFocus)
        }
    }

    /**
     * Applies visual styling to this reveal button.
     *
     * @param style The styling to apply.
     */
    fun applyStyle(style: ButtonStyleModel) {
        binding.title.applyTextStyle(style.textModel)
        binding.subtitle.applyTextStyle(style.textModel)
        // Falls back to black text on a white container when the style omits those colours.
        binding.subtitle.setTextColor(style.buttonStyle?.normal?.iconColor ?: Color.BLACK)
        binding.btnContainerExpanded.setBackgroundColor(style.buttonStyle?.normal?.background ?: Color.WHITE)
    }

    private fun setCollapsedText(value: String) {
        binding.title.text = value
    }

    private fun setExpandedText(value: String) {
        binding.subtitle.text = value
    }

    fun animateReveal(container: View, content: View, collapse: Boolean) {
        val cx = container.width / 8
        val cy = container.height / 2
        // The radius spans the full width and half the height, so it reaches past the farthest
        // corner from the centre. Example: 400x100 gives centre (50, 50) and radius about 403,
        // while the farthest corner is about 354 away.
        val radius = hypot(container.width.toDouble(), cy.toDouble()).toFloat()

        if (collapse) {
            val anim = ViewAnimationUtils.createCircularReveal(container, cx, cy, radius, 0f)
            // Visibility changes wait until the shrink finishes, so the container stays on screen
            // while it collapses.
            anim.addListener(RevealAnimationListener(container, content))
            anim.start()
        } else {
            val anim = ViewAnimationUtils.createCircularReveal(container, cx, cy, 0f, radius)
            // The container must be visible before the expanding animation starts, or nothing is
            // drawn as the circle grows.
            container.visibility = VISIBLE
            anim.start()
        }
    }

    /**
     * Listener that finalizes visibility states after reveal animation ends.
     */
    class RevealAnimationListener(
        private val container: View,
        private val content: View,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationCancel(animation)
            container.visibility = View.INVISIBLE
            content.visibility = View.VISIBLE
        }
    }
}
