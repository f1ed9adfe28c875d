/*
 * Adds a footer with a toggle button below a view and animates that view's height between a
 * collapsed and an expanded value on each click. attachFooter inflates the footer, sizes it from
 * the footer margin style, anchors it under the view and resolves the collapsed height. The
 * expanded height is measured on the first click and then cached. Each click starts a
 * ValueAnimator whose direction depends on whether the view's current height equals the collapsed
 * height. When the animation ends, the button caption is swapped and the listener is notified.
 */
package com.dravetec.components.list.collapsing_footer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.components.R
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.list.model.CollapsingFooterModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.swimlane.model.SwimlaneItem
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel

internal class CollapsingFooterManager(
    private val listModel: ListModel,
    private val swimlaneStyle: SwimlaneItem,
    private val viewToCollapse: View,
    private val listener: CollapsingFooterManager.Listener?,
) {

    interface Listener {
        fun onAnimationComplete()
    }

    private val context = viewToCollapse.context
    /**
     * The view must already have a ViewGroup parent when the manager is built, or this cast
     * throws.
     */
    private val parentView: ViewGroup = viewToCollapse.parent as ViewGroup
    private var collapsedHeight = 0
    /**
     * Zero means not yet measured; ensureExpandedHeight fills it in on the first click.
     */
    private var expandedHeight = 0
    /**
     * Holds the raw style value before conversion, so it is converted again wherever it is used.
     */
    private var footerMargin = 0
    private var footerButton: Button? = null

    /**
     * Entry point to render the footer.
     * Builds the view and attaches it to the parent view.
     */
    fun attachFooter() {
        // Nothing is attached when the model is null or isVisible is null or false.
        listModel.collapsingFooterModel?.let { config ->
            if (config.isVisible == true) {
                val footerView = inflateFooterView(config)
                (footerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    applyLayoutHeight(this)
                    // Anchor the footer to the collapsing view
                    topToBottom = viewToCollapse.id
                }
                parentView.addView(footerView)
                resolveCollapsedHeight()
            }
        }
    }

    private fun resolveCollapsedHeight() {
        val collapsedHeightInDp = swimlaneStyle.collapsedHeightStyle()
            ?.resolveStyle(context)
            ?.value()
            ?.toInt()
        // A missing style gives 0, so collapsing then shrinks the view to zero height.
        collapsedHeight = collapsedHeightInDp?.let { TextStyleUtils.toPixels(it, context) } ?: 0
    }

    private fun ensureExpandedHeight() {
        if (expandedHeight == 0) {
            val widthSpec = View.MeasureSpec.UNSPECIFIED
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // The view is measured without width or height limits, so its full content height is
            // taken.
            viewToCollapse.measure(widthSpec, heightSpec)
            val margin = TextStyleUtils.toPixels(footerMargin, context)
            // For example, if toPixels turns a margin of 16 into 32, a 400 px measurement gives
            // 432.
            expandedHeight = viewToCollapse.measuredHeight + margin
        }
    }

    /**
     * Builds the UI for the footer.
     */
    private fun inflateFooterView(config: CollapsingFooterModel): View {
        // A null isInitiallyCollapsed counts as expanded; only the caption is chosen here, and the
        // view's height is left unchanged.
        val initialText = (if (config.isInitiallyCollapsed == true) config.collapsedText else config.expandedText).orEmpty()
        val action = createButtonClickHandler(config)

        // Passing the parent with attachToRoot false yields parent-typed layout params without
        // adding the view; attachFooter adds it later.
        return LayoutInflater.from(context).inflate(R.layout.footer_layout, parentView, false).apply {
            footerButton = findViewById(R.id.footerButton)
            footerButton?.apply {
                setKeepInitialWidth(true)
                setKeepMeasuredWidthInit(true)
                setup(
                    tag = tag.toString(),
                    buttonModel = ButtonModel(text = initialText),
                    onClick = action
                )
            }
            viewToCollapse.isNestedScrollingEnabled = false
        }
    }

    /**
     * Logic to handle button interaction.
     */
    private fun createButtonClickHandler(config: CollapsingFooterModel): (NavigationRouteModel?) -> Unit = {
        ensureExpandedHeight()
        animateHeight(config)
    }

    /**
     * Handles the expansion/collapse animation.
     */
    private fun animateHeight(config: CollapsingFooterModel) {
        createHeightAnimator()
            .apply {
                // The listener is added before start so the end callback is not missed.
                addListener(createAnimatorListener(config))
                duration = ANIMATION_DURATION
                start()
            }
    }

    /**
     * Utility to extract and apply layout dimensions from models.
     */
    private fun applyLayoutHeight(layoutParams: ConstraintLayout.LayoutParams) {
        val margin = swimlaneStyle.footerMarginStyle()?.resolveStyle(context)?.value()?.toInt()
        // Without a margin style, footerMargin stays 0 and the footer keeps its inflated height.
        margin?.let {
            footerMargin = margin
            layoutParams.height = TextStyleUtils.toPixels(margin, context)
        }
    }

    private fun createHeightAnimator(): ValueAnimator {
        // For example, with collapsedHeight 200 and a WRAP_CONTENT view (-2), the view counts as
        // expanded, so the first click animates from expandedHeight down to 200.
        return if (isCollapsed) {
            ValueAnimator.ofInt(collapsedHeight, expandedHeight)
        } else {
            ValueAnimator.ofInt(expandedHeight, collapsedHeight)
        }.apply {
            addUpdateListener { animation ->
                applyAnimatedHeight(animation)
            }
        }
    }

    private fun applyAnimatedHeight(animation: ValueAnimator) {
        // Each frame writes the height and then requests layout, which is what makes the new size
        // take effect.
        viewToCollapse.layoutParams?.height = animation.animatedValue as Int
        viewToCollapse.requestLayout()
    }

    /**
     * Exact equality, so any other height, including a mid-animation value, counts as expanded.
     */
    private val isCollapsed: Boolean
        get() = viewToCollapse.layoutParams.height == collapsedHeight

    /**
     * Helper to manage the end state of the animation.
     */
    private fun createAnimatorListener(config: CollapsingFooterModel) = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Runs after the final frame, so isCollapsed already reflects the new height when the
            // caption is picked.
            updateButtonText(config)
            listener?.onAnimationComplete()
        }
    }

    private fun updateButtonText(config: CollapsingFooterModel) {
        val newText = if (isCollapsed) config.collapsedText else config.expandedText
        footerButton?.setCaption(newText.orEmpty())
    }

    private companion object {
        /**
         * Duration in milliseconds.
         */
        const val ANIMATION_DURATION = 1000L
    }
}
