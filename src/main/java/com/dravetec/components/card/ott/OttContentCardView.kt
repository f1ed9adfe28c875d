/*
 * Provides a base card view for OTT content models, and subclasses supply the title, image, badge,
 * icon and focus-container views through the abstract getters. A bind stores the model and the
 * focus callback, wires focus handling, copies the model into the views, sets the click handler
 * and then the accessibility description. Focus on the image container drives a scale animation,
 * whether the lock badge or the action icon is visible, and the selector style applied to that
 * container. The stored model and the captured default background are shared between the bind path
 * and the focus listener, so focus events are expected only after a bind.
 */
package com.dravetec.components.card.ott

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.ViewAnimations
import com.dravetec.base.extensions.setTTSContentDescription
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.base.extensions.updateBorderAppearance
import com.dravetec.components.R
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttContentCardModel
import com.dravetec.components.icon.Icon
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger
import org.koin.core.component.inject

abstract class OttContentCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : BaseOttCard<OttContentCardModel>(context, attrs, defStyle) {


    /**
     * Set by bind before any listener is installed; the focus listener dereferences it as
     * non-null, and isLocked reads it with a false fallback.
     */
    var ottCardModel: OttContentCardModel? = null

    /**
     * Item focus callback supplied by bind, invoked with the current model on every focus change
     * of the image container.
     */
    private var focusListener: ((T: OttContentCardModel, isFocused: Boolean) -> Unit)? = null
    /**
     * Background the image container had when focus listeners were first set up; the "none"
     * selector restores it.
     */
    private var defaultBackground: Drawable? = null
    var cardStyle: CardStyleModel? = null
    var selectorStyle: ButtonStyle? = null
    private val amcnResources: AmcnResources by inject()
    /**
     * Scale target passed to both the focus grow and shrink animations; subclasses may override
     * the default of 1.05.
     */
    open var scaleFactor: Float = 1.05f

    abstract fun getCardTitle1(): Text?
    abstract fun getCardTitle2(): Text?
    abstract fun getCardArtImage(): Image?
    abstract fun getArtPlaceHolderType(): Int
    abstract fun getFocusableCardContainer(): View?
    abstract fun getFocusableImageContainer(): View?
    abstract fun getCardActionBadge(): Badge?
    abstract fun getCardActionIconView(): Icon?

    open fun onBindComplete() {}

    /** Called once a bind has filled the card; subclasses may add to it. */
    open fun onCardBound() {}

    open fun setupFocusListeners() {
        // The elvis keeps the first captured background, so a later bind does not capture a border
        // drawn by applySelector and restore that instead of the original.
        defaultBackground = defaultBackground ?: getFocusableImageContainer()?.background
        // Redirects focus arriving on the outer container to the image container, so the listener
        // below sees the change.
        getFocusableCardContainer()?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                getFocusableImageContainer()?.requestFocus()
            }
        }

        // The callback is invoked first with the bound model, so bind must have set ottCardModel
        // before this view can gain focus.
        getFocusableImageContainer()?.setOnFocusChangeListener { view, hasFocus ->
            focusListener?.invoke(ottCardModel!!, hasFocus)
            val selector = if (hasFocus) {
                if (this.isScaleAnimated()) {
                    val animation =  ViewAnimations.scaleOutAnimation(scaleFactor, 0.5f, true)
                    animation.setAnimationListener(ContentScaleOutListener())
                    view.startAnimation(animation)
                }
                onFocusStateChanged(true)
                // On focus a locked card shows the sign-in badge, otherwise the action icon; for
                // example, a non-locked card's "play_round" icon, hidden by bindContent, appears
                // only while focused.
                if (isLocked()) {
                    getCardActionBadge()?.isVisible = true
                } else {
                    getCardActionIconView()?.isVisible = true
                }
                selectorStyle?.focused
            } else {
                if (this.isScaleAnimated()) {
                    val animation = ViewAnimations.scaleInAnimation(scaleFactor, 0.5f, true)
                    animation.setAnimationListener(ContentScaleInListener())
                    view.startAnimation(animation)
                }

                onFocusStateChanged(false)
                // On focus loss the badge is always hidden, but the action icon only when it is
                // "play_round", matching the unfocused state bindContent sets.
                getCardActionBadge()?.isVisible = false
                if (ottCardModel?.actionIcon?.iconName == "play_round") {
                    getCardActionIconView()?.isVisible = false
                }
                selectorStyle?.normal
            }
            // The state is selectorStyle's focused or normal entry, or null when no selector style
            // is set, which applySelector logs as unsupported.
            applySelector(selector)
        }

        // Runs before bind calls bindContent for the new model, so the model is stored but the
        // views may still show earlier content.
        onBindComplete()
    }

    /**
     * Override to do any work that needs to be done when the focus of the card is changed.
     */
    open fun onFocusStateChanged(hasFocus: Boolean) {
        // Do nothing by default
    }


    /**
     * Whether to scale the card when it is focused.
     * Default is true.
     *
     * @return True if scaling should be applied and animated. False otherwise.
     */
    open fun isScaleAnimated(): Boolean {
        return true
    }

    override fun bind(
        styleKey: String?,
        ottCardModel: OttContentCardModel,
        onItemClickListener: (ottCardModel: OttContentCardModel) -> Unit,
        onItemFocusChangeListener: ((T: OttContentCardModel, isFocused: Boolean) -> Unit),
        onOptionsClickListener: (ottCardModel: OttContentCardModel) -> Unit,
        shouldChangeButtonState: ((ottCardModel: OttContentCardModel) -> Boolean)
    ) {
        // The model and callback must be stored before setupFocusListeners, whose listener reads
        // both.
        this.ottCardModel = ottCardModel
        focusListener = onItemFocusChangeListener
        setupFocusListeners()
        bindContent(ottCardModel)
        getFocusableImageContainer()?.setOnClickListener { view -> onItemClick(onItemClickListener, ottCardModel, view) }

        // Runs after content and click handling are in place, but before the accessibility
        // description is set.
        onCardBound()

        // Set up content description for accessibility
        setupContentDescription(ottCardModel.ttsModel)
    }

    open fun applySelector(selector: StyleState?) {
        // A null selector has a null type and falls to the logging branch.
        when (selector?.type) {
            "none" -> {
                getFocusableImageContainer()?.background = defaultBackground
            }

            "border" -> {
                // Default Border
                selector.takeIf { it.hasStrokeStyle() }?.let {
                    // A "border" state without stroke style changes nothing and keeps the current
                    // background.
                    getFocusableImageContainer()?.updateBorderAppearance(
                        strokeWidth = it.strokeWidth,
                        strokeColor = it.strokeColor,
                        gradientStyle = it.gradient
                    )
                }
            }

            else -> {
                AppLogger.logInfo(OttContentCardView::class.java.simpleName, "::applied not supported selector type ${selector?.type}")
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun bindContent(ottCardModel: OttContentCardModel) {
        // Null model fields leave the matching view untouched, so a reused card keeps what an
        // earlier bind put there.
        ottCardModel.image?.let { getCardArtImage()?.setImage(it) }

        ottCardModel.title1?.let {
            getCardTitle1()?.setTextOrHide(it.text)
        }
        ottCardModel.title2?.let {
            getCardTitle2()?.setTextOrHide(it.text)
        }
        ottCardModel.actionIcon?.let {
            getCardActionIconView()?.setIcon(it)
        }
        // A locked card hides the action icon and prepares the sign-in badge with the resource
        // title, or the bundled string when getTitle returns null; the badge stays gone until
        // focus.
        if (isLocked()) {
            getCardActionIconView()?.isVisible = false
            getCardActionBadge()?.let { badge ->
                val iconSize = badge.resources.getDimensionPixelSize(R.dimen.badge_size)
                val title = amcnResources.getTitle("sign_in") ?: badge.context.getString(R.string.sign_in)
                badge.setBadge(
                    "button_signin_label",
                    BadgeModel(
                        textModel = TextModel(title),
                        iconModel = IconModel(
                            iconName = "play_triangle",
                            iconSize = iconSize
                        ),
                        badgeType = BadgeType.BADGE
                    )
                )
                badge.visibility = GONE
            }
        } else {
            // Unlocked cards show the action icon unless it is "play_round", which then appears
            // only on focus.
            getCardActionIconView()?.isVisible = ottCardModel.actionIcon?.iconName != "play_round"
        }
    }

    /**
     * False when no model has been bound.
     */
    fun isLocked() = ottCardModel?.locked ?: false

    override fun onRelease() {
        getCardArtImage()?.release()
    }

    private fun onItemClick(
        onItemClickListener: ((T: OttContentCardModel) -> Unit),
        ottCardModel: OttContentCardModel,
        view: View
    ) {
        onItemClickListener.invoke(
            ottCardModel
        )
    }

    class ContentScaleOutListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

    }

    class ContentScaleInListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

    }

    private fun setupContentDescription(
        contentDescription: TTSModel?
    ) {
        getFocusableImageContainer()?.setTTSContentDescription(contentDescription)
    }

    companion object
}
