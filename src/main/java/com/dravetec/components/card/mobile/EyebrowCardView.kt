/*
 * Shows an image, three titles, an eyebrow flag label, an optional action icon and an optional
 * progress bar. `bind` first lets the base class fill the shared views, then styles the flag from
 * the card style, logging an error when there is none. It then shows or hides the progress bar,
 * flag, third title and icon based on the model. Each optional view has its visibility set on
 * every `bind`, so a reused view does not keep the previous model's state.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.ViewExtensions
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ContentAvailabilityBinding3
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.utils.AppLogger

class EyebrowCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    private val binding = ContentAvailabilityBinding3.inflate(LayoutInflater.from(context), this, true)

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.EYEBROW_CARD

    override val cardPosterImage: Image
        get() = binding.image

    override val cardTitle1: Text
        get() = binding.cardTitle1

    override val cardTitle2: Text
        get() = binding.cardTitle2

    override val contentAvailabilityFlag: ContentAvailability
        get() = binding.contentAvailability

    override fun bind(
        tag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        super.bind(tag, cardModel, callbacks)
        // Captured before styling; it is null when there is no card style and is passed on to the
        // progress bar.
        val styleTag = cardStyle?.tag
        // The flag gets the style's title style; with no style, only an error is logged.
        cardStyle?.apply {
            binding.flag.applyTextStyle(
                this.titleStyle
            )
        } ?: AppLogger.logError(EyebrowCardView::class.java.simpleName, "card tag is null")

        updateProgress(
            cardModel = cardModel,
            tag = styleTag
        )

        ViewExtensions.setTextOrGone(binding.flag, cardModel.flag?.text)
        setupTitle3(cardModel)
        setupIcon(cardModel)
    }

    private fun setupIcon(cardModel: MobileCardModel) {
        // Visibility is set in both branches, so an icon from an earlier model never remains
        // visible.
        if (cardModel.actionIcon != null) {
            binding.icon.run {
                visibility = VISIBLE
                setIconModel(cardModel.actionIcon)
            }
        } else {
            binding.icon.visibility = GONE
        }
    }

    private fun updateProgress(cardModel: MobileCardModel, tag: String?) {
        val progressBarModel = cardModel.progressBar
        // Shown only for a positive percentile. For example, 0.25 shows the bar, while 0.0 or a
        // missing model hides it.
        if (progressBarModel != null && progressBarModel.percentile > 0.0) {
            binding.progressBar.apply {
                visibility = VISIBLE
                bindModel(tag, progressBarModel)
            }
        } else binding.progressBar.visibility = GONE
    }

    private fun setupTitle3(cardModel: MobileCardModel) {
        ViewExtensions.setTextOrGone(binding.cardTitle3, cardModel.cardTitle3?.text)
        // The text style is applied even when the title is hidden, and a missing style passes
        // null.
        binding.cardTitle3.applyTextStyle(cardStyle?.textStyle)
    }
}
