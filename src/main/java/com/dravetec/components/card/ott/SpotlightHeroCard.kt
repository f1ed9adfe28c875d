/*
 * Spotlight variant of the hero card, which inflates a badge-and-linear layout and passes its
 * image, title, description and badge views to BaseOttHeroCard. bind stores the model and picks
 * the button container. It then sets the image aspect ratio and calls the parent bind. The stored
 * model's style decides button sizing and padding, and those overrides throw if they are called
 * before bind assigns it.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dravetec.components.R
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.Button
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttHeroCardModel
import com.dravetec.components.card.model.OttHeroCardModel.HeroCardStyle
import com.dravetec.components.databinding.BadgeLinearBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

internal class SpotlightHeroCard(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttHeroCard(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * The two-argument inflate attaches the inflated views directly to this card while it is being
     * constructed.
     */
    private val binding = BadgeLinearBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is lateinit and assigned at the start of bind, so reading it earlier throws.
     */
    private lateinit var ottCardModel: OttHeroCardModel

    // Only set for NORMAL style cards during bind, otherwise stays null.
    override var buttonsRoot: LinearLayout? = null
    /**
     * These return null for the slots this layout does not provide: subheadings, progress bar,
     * title layout and title image.
     */
    override val subheadingsRoot get() = null
    override val progressBar get() = null
    override val titleLayout get() = null
    override val cardType = CardStyleModel.CardType.SPOTLIGHT_CARD
    override val badge: Badge get() = binding.bottomLeftBadge
    override val root: View get() = binding.root
    override val image: Image get() = binding.image
    override val description: Text get() = binding.description
    override val title: Text get() = binding.title
    override val titleImage get() = null

    /**
     * NORMAL turns the parent's params into a square the size of the icon-button dimension.
     * PRIMARY builds fresh wrap-content params with only an end margin, so nothing from the parent
     * carries over. Any other style keeps the parent's params.
     */
    override fun createButtonLayoutParams() = when (ottCardModel.style) {
        HeroCardStyle.NORMAL -> {
            val btnSidePadding = resources.getDimensionPixelSize(R.dimen.spotlight_card_icon_button_size)

            super.createButtonLayoutParams().apply {
                width = btnSidePadding
                height = btnSidePadding
            }
        }

        HeroCardStyle.PRIMARY -> {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).also {
                val standardMargin = resources.getDimensionPixelSize(R.dimen.spotlight_card_button_margin_end)

                it.marginEnd = standardMargin
            }
        }

        else -> super.createButtonLayoutParams()
    }

    /**
     * Only PRIMARY buttons get the spotlight horizontal and vertical padding. The parent version
     * is not called, so buttons of other styles keep the padding they already have.
     */
    override fun setButtonPadding(button: Button) {
        if (ottCardModel.style == HeroCardStyle.PRIMARY) {
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.spotlight_card_button_padding_horizontal)
            val paddingVertical = resources.getDimensionPixelSize(R.dimen.spotlight_card_button_padding_vertical)

            button.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical,
            )
        }
    }

    override fun bind(
        tag: String?,
        ottCardModel: OttHeroCardModel,
        onItemClickListener: (OttHeroCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroCardModel) -> Boolean,
    ) {
        // The model is stored before the parent bind runs, so any override reached from it that
        // reads ottCardModel sees this model.
        this.ottCardModel = ottCardModel
        // Only NORMAL exposes the linear button container. Other styles reset buttonsRoot to null,
        // which clears a container kept from an earlier bind when the card is reused.
        buttonsRoot = if (ottCardModel.style == HeroCardStyle.NORMAL) binding.buttonsLinearContainer else null

        setupImageDimensionRatio(ottCardModel)

        // The fixed tag "spotlight" is passed in place of the caller's tag, which is dropped.
        super.bind(
            "spotlight",
            ottCardModel,
            onItemClickListener,
            onItemFocusChangeListener,
            onOptionsClickListener,
            shouldChangeButtonState,
        )
    }

    /**
     * Width divided by height becomes a decimal ratio string, so 320 by 180 gives "1.7777778". If
     * either dimension is missing, the ratio falls back to "16:9".
     */
    private fun setupImageDimensionRatio(ottCardModel: OttHeroCardModel) {
        val imageContainerId = binding.image.id
        val imageWidth = ottCardModel.cardSize?.spec?.width
        val imageHeight = ottCardModel.cardSize?.spec?.height
        val ratio =
            if (imageWidth != null && imageHeight != null) (imageWidth.toFloat() / imageHeight).toString() else IMAGE_RATIO_16_9

        // The set is cloned from this layout's current constraints, so applying it back changes
        // only the image's ratio.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setDimensionRatio(imageContainerId, ratio)
        constraintSet.applyTo(this)
    }

    private companion object {
        private const val IMAGE_RATIO_16_9 = "16:9"
    }
}
