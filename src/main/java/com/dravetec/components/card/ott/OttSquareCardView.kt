/*
 * Shows a square OTT card built from an inflated image, badge and two-text layout, with
 * focus-driven scaling, a selector border and an optional expand that reveals the secondary text.
 * bind resolves the style first, because initView reads the text and badge styles it stores, then
 * fills the views, sets the click and focus handlers and sets the accessibility description.
 * Clicks hand back a copy of the model carrying the navigation route saved by bindStyle. Focus
 * changes notify the caller, schedule an expand or collapse of the text layout, animate the whole
 * card and apply the focused or normal selector state.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.ViewAnimations
import com.dravetec.base.extensions.setTTSContentDescription
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.base.extensions.updateBorderAppearance
import com.dravetec.components.R
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttCardStyle
import com.dravetec.components.card.model.OttSquareCardModel
import com.dravetec.components.databinding.LinearImageBadgeBinding
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger

class OttSquareCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseOttCard<OttSquareCardModel>(context, attrs, defStyle) {

    override val cardType = CardStyleModel.CardType.SQUARE_CARD

    /**
     * Inflating with this as parent attaches the layout's views directly under the card.
     */
    private val binding = LinearImageBadgeBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved again on each bindStyle from the style key; initView and applySelector read it.
     */
    private var cardStyle: OttCardStyle? = null
    private var selectorStyle: ButtonStyle? = null
    /**
     * Route taken from the model at bind time and attached to the model passed to the click
     * callback.
     */
    private var navigationRoute: NavigationRouteModel? = null

    init {
        // The card itself takes focus only when no child wants it, so focus normally lands on
        // focusCL, where the listeners are set.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    private fun setupContentDescription(
        contentDescription: TTSModel?
    ) {
        binding.image.setTTSContentDescription(contentDescription)
    }

    fun applySelector(selector: StyleState?) {
        when (selector?.type) {
            "none" -> {
                // Unlike the content card, "none" clears the focus container background instead of
                // restoring a saved one.
                binding.focusCL.background = null
            }

            "border" -> {
                // A "border" state with no stroke style leaves the background as it is; a null
                // selector falls through to the log branch.
                selector.takeIf { it.hasStrokeStyle() }?.let {
                    with(binding.focusCL) {
                        updateBorderAppearance(
                            strokeWidth = it.strokeWidth,
                            strokeColor = it.strokeColor,
                            gradientStyle = it.gradient
                        )
                    }

                }
            }

            else -> {
                AppLogger.logInfo(OttSquareCardView::class.java.simpleName, "::applied not supported selector type ${selector?.type}")
            }
        }
    }

    override fun bind(
        styleKey: String?,
        ottCardModel: OttSquareCardModel,
        onItemClickListener: (ottCardModel: OttSquareCardModel) -> Unit,
        onItemFocusChangeListener: (ottCardModel: OttSquareCardModel, isFocused: Boolean) -> Unit,
        onOptionsClickListener: (ottCardModel: OttSquareCardModel) -> Unit,
        shouldChangeButtonState: ((ottCardModel: OttSquareCardModel) -> Boolean)
    ) {
        // Style must be bound before initView, which applies the text and badge styles held in
        // cardStyle.
        bindStyle(styleKey, ottCardModel)
        initView(ottCardModel)
        binding.focusCL.setOnClickListener { view -> onItemClick(onItemClickListener, ottCardModel, this, view) }
        setFocusListener(ottCardModel, onItemFocusChangeListener)

        // Set up content description for accessibility
        setupContentDescription(ottCardModel.ttsModel)
    }

    fun bindStyle(styleKey: String?, ottCardModel: OttSquareCardModel) {
        navigationRoute = ottCardModel.metaDataModel?.navigationRouteModel
        // stylingManager comes from the base card; a null result passes null text styles and makes
        // the badge use the "badge" style.
        cardStyle = OttCardStyle.create(styleKey, stylingManager)
        selectorStyle = cardStyle?.selectorStyle
    }

    fun initView(ottCardModel: OttSquareCardModel) {
        ottCardModel.image?.let { binding.image.setImage(it) }

        binding.autoSizeText.apply {
            setTextOrHide(ottCardModel.primaryText?.text)
            applyTextStyle(cardStyle?.primaryTextStyle)
        }

        binding.titleText.apply {
            setTextOrHide(ottCardModel.secondaryText?.text)
            applyTextStyle(cardStyle?.secondaryTextStyle)
        }

        // Expands only when expandOnFocus is set, focusCL holds focus now and the secondary text
        // is non-empty; for example, a focused card whose secondary text is "" collapses.
        if (ottCardModel.expandOnFocus && binding.focusCL.hasFocus() && !ottCardModel.secondaryText?.text.isNullOrEmpty()) {
            scheduleExpand()
        } else {
            scheduleCollapse()
        }

        // The badge is shown only when the model has one; a null badge model hides it.
        binding.topLeftBadge.isVisible = ottCardModel.badgeModel != null
        ottCardModel.badgeModel?.let {
            binding.topLeftBadge.setBadge(cardStyle?.badgeStyle ?: "badge", it)
        }
    }

    fun setFocusListener(
        ottCardModel: OttSquareCardModel,
        onItemFocusChangeListener: ((T: OttSquareCardModel, isFocused: Boolean) -> Unit)
    ) {
        binding.focusCL.setOnFocusChangeListener { view, b ->
            handleFocusChange(onItemFocusChangeListener, ottCardModel, this, view, b)
        }
    }

    fun scheduleExpand() {
        // Posting defers the constraint change to a later turn of the UI thread's message queue,
        // after the current bind or focus handling returns.
        binding.root.post { expandDetails(this) }
    }

    fun scheduleCollapse() {
        binding.root.post { collapseDetails(this) }
    }

    companion object {
        private fun onItemClick(
            onItemClickListener: ((T: OttSquareCardModel) -> Unit),
            ottCardModel: OttSquareCardModel,
            ottSquareCard: OttSquareCardView,
            view: View
        ) {
            // The callback gets a copy whose metadata carries the stored route; when metaDataModel
            // is null the copy keeps it null, so no route is attached.
            onItemClickListener.invoke(
                ottCardModel.copy(
                    metaDataModel = ottCardModel.metaDataModel?.copy(
                        navigationRouteModel = ottSquareCard.navigationRoute
                    )
                )
            )
        }

        private fun handleFocusChange(
            onItemFocusChangeListener: ((T: OttSquareCardModel, isFocused: Boolean) -> Unit),
            ottCardModel: OttSquareCardModel,
            ottSquareCard: OttSquareCardView,
            view: View,
            hasFocus: Boolean
        ) {
            // The caller is notified before any layout or animation work starts.
            onItemFocusChangeListener.invoke(ottCardModel, hasFocus)
            // Reads focusCL's current focus rather than the hasFocus argument, using the same rule
            // as initView.
            if (ottCardModel.expandOnFocus && ottSquareCard.binding.focusCL.hasFocus() &&
                !(ottCardModel.secondaryText?.text.isNullOrEmpty())) {
                ottSquareCard.scheduleExpand()
            } else {
                ottSquareCard.scheduleCollapse()
            }
            val scale = if (hasFocus) {
                0.5f
            } else {
                0.5f
            }
            val animation = if (hasFocus) {
                ViewAnimations.scaleOutAnimation(1.05f, scale, true)
            } else {
                ViewAnimations.scaleInAnimation(1.05f, scale, true)
            }
            animation.setAnimationListener(if(hasFocus) SquareScaleOutListener() else SquareScaleInListener())
            // The whole card is animated, not just focusCL, with a 1.05 scale target in both
            // directions.
            ottSquareCard.startAnimation(animation)

            // A missing selector style gives a null state, which applySelector only logs.
            val selector = if (hasFocus) {
                ottSquareCard.selectorStyle?.focused
            } else {
                ottSquareCard.selectorStyle?.normal
            }
            ottSquareCard.applySelector(selector)
        }

        // Anchors the text above the secondary text and fades the secondary text in
        private fun expandDetails(card: OttSquareCardView) {
            ConstraintSet().apply {
                // Cloning copies the card's current constraints, so only the bottom anchor of
                // auto_size_text changes.
                clone(card)
                clear(R.id.auto_size_text, ConstraintSet.BOTTOM)
                connect(R.id.auto_size_text, ConstraintSet.BOTTOM, R.id.title_text, ConstraintSet.TOP)
                applyTo(card)
            }
            card.binding.titleText.animate().alpha(1f).setDuration(200).start()
        }

        // Anchors the text to the bottom of the card and fades the secondary text out
        private fun collapseDetails(card: OttSquareCardView) {
            ConstraintSet().apply {
                clone(card)
                clear(R.id.auto_size_text, ConstraintSet.BOTTOM)
                connect(R.id.auto_size_text, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                applyTo(card)
            }
            card.binding.titleText.animate().alpha(0f).setDuration(200).start()
        }
    }

    class SquareScaleOutListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

    }

    class SquareScaleInListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

    }
}
