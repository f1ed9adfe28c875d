/*
 * Fills the shared mobile card layout with a poster image, an optional action icon, a progress bar
 * and subheadings taken from a MobileCardModel. bind lets the base class bind first and then uses
 * the base's cardStyle to style the progress bar and subheadings. The two title slots and the
 * content availability flag return null because this layout offers none of them.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.IconImageProgressBinding
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.Text

internal class SubheadingsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.SUBHEADINGS_CARD

    private val binding: IconImageProgressBinding =
        IconImageProgressBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardPosterImage: Image
        get() = binding.image

    override val cardTitle1: Text? get() = null

    override val cardTitle2: Text? get() = null

    override fun bind(
        defTag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // Runs before the lines below, which read cardStyle from the base class; a null cardStyle
        // gives null styles and colors.
        super.bind(defTag, cardModel, callbacks)
        bindProgressBar(
            model = cardModel.progressBar,
            defTag = cardStyle?.progressBarStyle
        )
        setupIcon(cardModel.actionIcon)
        binding.subheadings.bindModel(
            cardModel.subheadings,
            cardStyle?.subheadingsColor,
            cardStyle?.secondarySubheadingsColor,
            cardStyle?.subheadingsSpacing
        )
    }

    private fun setupIcon(iconModel: IconModel?) {
        // A null icon model hides the icon instead of leaving an old icon on screen.
        if (iconModel != null) {
            binding.icon.isVisible = true
            binding.icon.setIconModel(iconModel)
        } else {
            binding.icon.isVisible = false
        }
    }

    // the progress bar is only shown once some progress has been made
    private fun bindProgressBar(model: ProgressBarModel?, defTag: String?) {
        // For example, a percentile of 0.0 hides the bar, while 0.35 shows it and binds the model
        // with the given style tag.
        if (model != null && model.percentile > 0.0) {
            binding.progressBar.isVisible = true
            binding.progressBar.bindModel(defTag, model)
        } else {
            binding.progressBar.isVisible = false
        }
    }

    override val contentAvailabilityFlag: ContentAvailability? get() = null
}
