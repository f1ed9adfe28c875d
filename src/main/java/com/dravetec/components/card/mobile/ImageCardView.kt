/*
 * Renders an image card from an ImageCardModel. bind first resolves a CardStyleModel from the
 * parent style state, then shows or hides the details block, progress bar, three corner badges and
 * more button depending on which model fields are present. setupStyle must run before the
 * progress, badge and corner-radius steps, because they read the styleModel and navigationRoute it
 * stores. Link taps inside the details go to an ImageCardListener that is attached through
 * setImageCardCallbacks and dropped by clearCallbacks, separately from bind.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dravetec.base.extensions.setTts
import com.dravetec.components.ViewIds
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.databinding.CardBadgeBinding
import com.dravetec.components.details.CardDetails
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppUtils

class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?  = null,
    defStyleAttr: Int     = 0
) : BaseMobileCardView<ImageCardModel>(context, attrs, defStyleAttr) {

    private val binding = CardBadgeBinding.inflateIntoParent(LayoutInflater.from(context), this)

    /**
     * Null until setImageCardCallbacks runs, so link taps before that are dropped by the safe
     * call.
     */
    private var imageCardCallbacks: ImageCardListener? = null

    /**
     * Both fields are overwritten by setupStyle on every bind and stay null before the first bind.
     */
    private var styleModel: CardStyleModel? = null
    private var navigationRoute: NavigationRouteModel? = null

    private fun setupBG(cardModel: ImageCardModel) {
        // If imageModel is null, the image view is left unchanged.
        cardModel.imageModel?.let {
            binding.image.setImage(it)
        }
    }

    // Places the details to the right of the image instead of below it.
    private fun setupDetailsPosition(binding: CardBadgeBinding) {
        // The cast throws if the root is not a ConstraintLayout. Cloning copies the current
        // constraints, so only the ones edited below change.
        val root = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)

        val detailsId = ViewIds.details
        val containerId = ViewIds.container
        // The container takes 34% of the parent width, so a 300px-wide card gives a 102px
        // container.
        constraintSet.constrainPercentWidth(containerId,  0.34f)
        // The old start, top and bottom anchors of the details must be cleared before the new ones
        // are added, or both placements would remain.
        constraintSet.clear(detailsId, ConstraintSet.START)
        constraintSet.clear(detailsId, ConstraintSet.TOP)
        constraintSet.clear(detailsId, ConstraintSet.BOTTOM)
        constraintSet.connect(detailsId, ConstraintSet.TOP, containerId, ConstraintSet.TOP, 0)
        // The 16dp gap is converted to pixels for the current display and truncated to Int.
        constraintSet.connect(detailsId, ConstraintSet.START, containerId, ConstraintSet.END, AppUtils.dpToPx(16f, context.resources).toInt())
        constraintSet.connect(containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        // This links the container's end to the details' start, so the two views are constrained
        // to each other from both sides.
        constraintSet.connect(containerId, ConstraintSet.END, detailsId, ConstraintSet.START, 0)

        constraintSet.applyTo(root)
    }

    private fun setupDetails(details: CardDetails, model: ImageCardDetailsModel?, styleState: String?) {
        // The details block is shown only when a details model exists.
        details.visibility = model?.let { View.VISIBLE }?: View.GONE
        model?.let {
            details.setDetails(styleState, it) { link ->
                imageCardCallbacks?.onLinkClick(link)
            }
        }
    }

    override fun bind(
        parentStyleState: String?,
        cardModel: ImageCardModel,
        callbacks: CardClickCallbacks<ImageCardModel>,
    ) {

        // Only RIGHT changes the layout. Nothing here undoes it, so the edited constraints stay on
        // the root for later binds.
        if (cardModel.imageCardDetails?.position == ImageCardDetailsModel.Position.RIGHT) {
            setupDetailsPosition(binding)
        }
        setupStyle(parentStyleState, cardModel)

        setupDetails(binding.cardDetails, cardModel.imageCardDetails, parentStyleState)

        setupProgress(cardModel.progressBar, styleModel?.progressStyle)

        setupBG(cardModel)

        setupBadge(binding.topLeftBadge, cardModel.topLeftBadge, styleModel?.topLeftBadgeStyle)
        setupBadge(binding.bottomLeftBadge, cardModel.bottomLeftBadge, styleModel?.bottomLeftBadgeStyle)
        setupBadge(binding.bottomRightBadge, cardModel.bottomRightBadge, styleModel?.bottomRightBadgeStyle)

        // The route captured by setupStyle is written into the metadata at click time, so the
        // callback sees the route as it was at bind.
        setOnClickListener {
            cardModel.metaData?.navigationRoute = navigationRoute
            callbacks.onCardClickListener(cardModel)
        }

        setupMoreButton(cardModel, callbacks)
        // This reads styleModel, so it must follow setupStyle.
        applyCornerRadius()

        setTts(cardModel.ttsModel)
    }

    private fun setupBadge(badge: Badge, cardBadge: BadgeModel?, badgeStyle: String?) {
        // If no style is given, the badge falls back to the "badge" style name.
        badge.visibility = cardBadge?.let { VISIBLE } ?: GONE
        cardBadge?.let {
            badge.setBadge(defaultStyle = badgeStyle ?: "badge", model = cardBadge)
        }
    }

    private fun setupMoreButton(cardModel: ImageCardModel, callbacks: CardClickCallbacks<ImageCardModel>) {
        // The more button appears only when listModel is non-null, and its taps go to
        // onModalOptionsClickListener.
        when (cardModel.listModel) {
            null -> binding.moreButton.visibility = GONE
            else -> {
                binding.moreButton.visibility = VISIBLE
                binding.moreButton.setOnClickListener {
                    callbacks.onModalOptionsClickListener(cardModel)
                }
            }
        }
    }

    private fun setupProgress(progressBar: ProgressBarModel?, parentStyle: String?) {
        when {
            // A percentile of 0.0 or below hides the bar. For example, 0.0 hides it and 0.25 shows
            // it.
            progressBar != null && progressBar.percentile > 0.0 -> {
                binding.progressBar.visibility = VISIBLE
                binding.progressBar.bindModel(parentStyle, progressBar)
            }

            else -> binding.progressBar.visibility = GONE
        }
    }

    private fun setupStyle(parentStyle: String?, cardModel: ImageCardModel) {
        navigationRoute = cardModel.metaData?.navigationRoute
        // stylingManager comes from the base view.
        styleModel = CardStyleModel.create(parentStyle, CardStyleModel.CardType.IMAGE_CARD, stylingManager)
    }

    fun clearCallbacks() {
        imageCardCallbacks = null
    }

    fun setImageCardCallbacks(callbacks: ImageCardListener) {
        imageCardCallbacks = callbacks
    }

    interface ImageCardListener {
        fun onLinkClick (link: String)
    }

    private fun applyCornerRadius() {
        // Nothing is applied if cornerStyle or its normal state is null. A null cornerRadius gives
        // a radius of 0.
        styleModel?.cornerStyle?.normal?.let {
            val radius = dimensionToPixels(it) ?: 0F
            binding.image.setCornerRadius(radius)
        }
    }

    private fun dimensionToPixels(state: StyleState): Float? {
        // toInt drops any fractional part before the pixel conversion.
        return state.cornerRadius?.let { TextStyleUtils.toPixels(it.toInt(), context).toFloat() }
    }

}
