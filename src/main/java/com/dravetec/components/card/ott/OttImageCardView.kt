/*
 * Renders an image card with a details block, a progress bar and three corner badges inside a
 * focusable container, styled by CardStyleDetails fetched for the package tag. bind calls
 * bindCardModel first, which stores the route and style that the later steps read. It then binds
 * the details, progress bar, image, margins and badges, and finally wires click, focus and content
 * description on focusCL. Click and focus are handled on focusCL, while the scale animation runs
 * on the whole card. Focus also shows the bottom-left badge, which starts hidden, and switches the
 * border between the default and focus StyleState.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.applyContentDescription
import com.dravetec.base.extensions.scaleInAnimation
import com.dravetec.base.extensions.scaleOutAnimation
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.CardStyleDetails
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.OttImageCardModel
import com.dravetec.components.databinding.BadgeCardBinding
import com.dravetec.components.details.CardDetails
import com.dravetec.components.details.bind
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger

class OttImageCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseOttCard<OttImageCardModel>(context, attrs, defStyle) {

    private var cardStyleDetails: CardStyleDetails? = null
    /**
     * Route captured at bind time and written back into the model that is handed to the click
     * listener.
     */
    private var routeModel: NavigationRouteModel? = null

    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.IMAGE_CARD

    /**
     * Button style from cardStyleDetails; its default state gives the image corner radius and the
     * unfocused border, and its focus state gives the focused border.
     */
    private var stylingState: ButtonStyle? = null

    private val binding = BadgeCardBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(
        packageTag: String?,
        ottCardModel: OttImageCardModel,
        onItemClickListener: (OttImageCardModel) -> Unit,
        onItemFocusChangeListener: (OttImageCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttImageCardModel) -> Unit,
        shouldChangeButtonState: (OttImageCardModel) -> Boolean
    ) {
        // Must run first: the progress, image, margin and badge steps all read cardStyleDetails or
        // stylingState, which are set here.
        bindCardModel(packageTag, ottCardModel)
        bindDetails(binding.cardDetails, ottCardModel.detailsModel, packageTag)
        bindProgress(ottCardModel.progressModel, cardStyleDetails?.progressStyle())
        setupBG(ottCardModel)
        setupViewMargins(cardStyleDetails)
        bindBadge(
            binding.topLeftBadge,
            ottCardModel.topLeftBadgeModel,
            cardStyleDetails?.topLeftBadgeStyle()
        )
        // Passing false keeps the bottom-left badge hidden until focus makes it visible.
        bindBadge(
            binding.bottomLeftBadge,
            ottCardModel.bottomLeftBadgeModel,
            cardStyleDetails?.bottomLeftBadgeStyle(),
            false
        )
        bindBadge(
            binding.bottomRightBadge,
            ottCardModel.bottomRightBadgeModel,
            cardStyleDetails?.bottomRightBadgeStyle()
        )

        bindClick(ottCardModel, onItemClickListener)
        bindFocus(ottCardModel, onItemFocusChangeListener)
        setupContentDescription(ottCardModel.ttsModel)
    }

    override fun onRelease() {
        super.onRelease()
        // Releases the image view's resources after the base release.
        binding.image.release()
    }

    private fun setupBG(ottCardModel: OttImageCardModel) {
        // With no image model, nothing is bound and the corner radius is left as it was; otherwise
        // the default state's corner radius, if any, rounds the image.
        ottCardModel.imageModel?.let {
            binding.image.bind(it)
            stylingState?.defaultState()?.let { state ->
                state.cornerRadius?.let { corner ->
                    binding.image.setCornerRadius(corner.toFloat())
                }
            }
        }
    }

    private fun setupContentDescription(ttsModel: TTSModel?) {
        applyContentDescription(binding.focusCL, ttsModel)
    }

    private fun setupViewMargins(cardStyleDetails: CardStyleDetails?) {
        (cardStyleDetails?.styleEntity()?.resolvedStyle())?.let { res ->
            TextStyleUtils.applyMargins(
                binding.progressBar, res.left(), res.top(), res.right(), res.bottom()
            )
        }
    }

    private fun applyStyle(styleState: StyleState?) {
        when (styleState?.type) {
            NONE -> binding.focusCL.background = null
            BORDER -> {
                styleState?.takeIf { it.hasStrokeStyle() }?.let { state ->
                    binding.focusCL.applyBorder(
                        strokeWidth = state.strokeWidth,
                        strokeColor = state.strokeColor,
                        cornerRadius = state.cornerRadius,
                        cornerLeftTop = true,
                        cornerRightTop = true,
                        cornerRightBottom = true,
                        cornerLeftBottom = true,
                        gradient = state.gradient
                    )
                }
            }
            else -> AppLogger.logInfo(
                OttImageCardView::class.java.simpleName, "::applied not supported selector type ${styleState?.type}"
            )
        }
    }

    private fun bindClick(ottCardModel: OttImageCardModel, onItemClickListener: (OttImageCardModel) -> Unit) {
        binding.focusCL.setOnClickListener {
            // The listener receives a copy whose metadata route is replaced by routeModel; when
            // metaData is null, the copy keeps null metadata.
            onItemClickListener(
                ottCardModel.copy(metaData = ottCardModel.metaData?.copy(route = routeModel))
            )
        }
    }

    private fun bindFocus(
        ottCardModel: OttImageCardModel, onItemFocusChangeListener: (OttImageCardModel, Boolean) -> Unit
    ) {
        binding.focusCL.setOnFocusChangeListener { v, hasFocus ->
            onItemFocusChangeListener(ottCardModel, hasFocus)
            val styleState = when (hasFocus) {
                true -> {
                    // The animation runs on the whole card, not on the focused container v.
                    startAnimation(scaleOutAnimation(1.05f, 0.5f, true).apply {
                        setAnimationListener(FocusInAnimationListener())
                    })
                    binding.bottomLeftBadge.visibility = View.VISIBLE

                    stylingState?.focusState()
                }

                else -> {
                    startAnimation(scaleInAnimation(1.05f, 0.5f, true).apply {
                        setAnimationListener(FocusOutAnimationListener())
                    })
                    binding.bottomLeftBadge.visibility = View.GONE

                    stylingState?.defaultState()
                }
            }

            // A null state has a null type, falls into the else branch and is only logged.
            applyStyle(styleState)
        }
    }

    private fun bindCardModel(packageTag: String?, ottCardModel: OttImageCardModel) {
        routeModel = ottCardModel.metaData?.route
        cardStyleDetails = CardStyleDetails.fetch(packageTag, stylingManager)
        stylingState = cardStyleDetails?.buttonStyle()
    }

    private fun bindBadge(badgeView: Badge, model: BadgeModel?, packageName: String?, isVisible: Boolean = true) {
        // The badge shows only when a model exists and isVisible is true; e.g. the bottom-left
        // badge stays gone even when it has a model.
        badgeView.isVisible = (model != null && isVisible)

        model?.let {
            // Badges with text wrap their content
            it.textModel?.text?.takeIf { it.isNotEmpty() }?.let {
                // Only non-empty text switches the badge to wrap its content; otherwise its
                // existing size is kept.
                badgeView.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also { params ->
                    badgeView.layoutParams = params
                }
            }
            // The third argument is used as the badge's package tag, with "badge" used when it is
            // null.
            badgeView.bind(packageTag = packageName ?: "badge", model = it)
        }
    }

    private fun bindDetails(view: CardDetails, detailsModel: ImageCardDetailsModel?, packageName: String?) {
        val isEmpty = with(detailsModel) {
            // Empty means the title and subtitle are null or blank and subheadings are null or
            // empty; e.g. a null model counts as empty, while a model with one subheading does
            // not.
            this?.title?.text.isNullOrBlank() && this?.subtitle?.text.isNullOrBlank() && this?.subheadings?.isEmpty() != false
        }

        view.isVisible = !isEmpty

        // A non-null model is bound even when it counts as empty and the view is hidden.
        detailsModel?.let { view.bind(packageName, it) }
    }

    private fun bindProgress(progressModel: ProgressBarModel?, packageName: String?) {
        progressModel?.let {
            when {
                // Only a positive percentile shows the bar; zero, a negative value or a missing
                // model hides it.
                it.percentile > 0 -> {
                    binding.progressBar.isVisible = true
                    binding.progressBar.bindModel(packageName, it)
                }

                else -> binding.progressBar.isVisible = false
            }
        } ?: run { binding.progressBar.isVisible = false }
    }

    /**
     * Attached to the focus-gain animation; every callback body is empty.
     */
    class FocusInAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Attached to the focus-loss animation; every callback body is empty.
     */
    class FocusOutAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    companion object {
        /**
         * Selector types compared against StyleState.type in applyStyle.
         */
        private const val NONE = "none"
        private const val BORDER = "border"
    }
}
