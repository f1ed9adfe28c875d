/*
 * Shows a content card whose badge, art image, action icon, details block, progress bar and action
 * button come from one layout inflated into the view; it has no title views. bind first passes
 * everything to the OttContentCardView parent and then resolves the EYEBROW_DETAILS_CARD style
 * from the styling manager, but only when a strategy is given. That style fills the details block,
 * the progress bar style key and the action button tag. bind must set cardStyle before
 * bindActionButton reads it. When the card root gains focus, focus moves on to the image
 * container.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.components.badge.Badge
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardStyleModel.CardType
import com.dravetec.components.card.model.OttContentCardModel
import com.dravetec.components.databinding.BadgeProgressBinding
import com.dravetec.components.details.bindDetails
import com.dravetec.components.icon.Icon
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class OttContentCardView2(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OttContentCardView(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this card at construction, so every getter
     * below returns a view that is already a child of the card.
     */
    private val binding = BadgeProgressBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardType: CardType
        get() = CardType.EYEBROW_DETAILS_CARD

    override fun getCardArtImage(): Image = binding.image

    override fun getCardActionBadge(): Badge = binding.badge

    override fun getCardTitle1(): Text? = null // No title 1 for this card

    override fun getCardTitle2(): Text? = null // No title 2 for this card

    override fun getCardActionIconView(): Icon = binding.icon

    override fun getFocusableCardContainer(): View? = binding.root

    override fun getFocusableImageContainer(): View? = binding.container

    override fun getArtPlaceHolderType(): Int = 5

    /**
     * The getter always returns 1.06f, and the setter discards any assigned value.
     */
    override var scaleFactor: Float
        get() = 1.06f
        set(value) {
            // Scale factor is fixed for this card
        }

    override fun bind(
        strategy: String?,
        ottCardModel: OttContentCardModel,
        onItemClickListener: (OttContentCardModel) -> Unit,
        onItemFocusChangeListener: (OttContentCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttContentCardModel) -> Unit,
        shouldChangeButtonState: (OttContentCardModel) -> Boolean
    ) {
        // The parent receives a wrapper that ignores whatever model it passes and always reports
        // the model given to this bind call.
        super.bind(
            strategy,
            ottCardModel,
            { onItemClickListener(ottCardModel) },
            onItemFocusChangeListener,
            onOptionsClickListener,
            shouldChangeButtonState
        )

        // This must run before bindActionButton, which reads the cardStyle it sets. With a null
        // strategy nothing is assigned, so cardStyle and selectorStyle keep their values from an
        // earlier bind.
        applyCardStyle(strategy)

        // This is set after super.bind, so it replaces any focus listener the parent may have put
        // on the same root view.
        getFocusableCardContainer()?.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            onFocusChanged(view, hasFocus)
        }
        // This repeats the lookup from applyCardStyle. A null strategy gives a null model, which
        // leaves the details unbound and the progress style key null.
        val cardStyleModel = strategy?.let { CardStyleModel.fromType(cardType.tag, cardType, stylingManager) }
        val progressStyleKey = cardStyleModel?.progressStyleKey
        cardStyleModel?.let { binding.details.bindDetails(it.detailsStyle, ottCardModel.detailsInfo) }
        // Without a progress model the bar becomes INVISIBLE rather than GONE, so it still takes
        // its space in the layout.
        ottCardModel.progressModel?.let {
            binding.progressBar.visibility = VISIBLE
            binding.progressBar.bindModel(progressStyleKey, it)
        } ?: run {
            binding.progressBar.visibility = INVISIBLE
        }
        bindActionButton(ottCardModel, onItemClickListener)
    }

    private fun applyCardStyle(strategy: String?) {
        strategy?.let {
            val cardStyleModel = CardStyleModel.fromType(cardType.tag, cardType, stylingManager)
            cardStyleModel?.let { styleModel ->
                selectorStyle = styleModel.selectorStyle
            }
            this.cardStyle = cardStyleModel
        }
    }

    private fun bindActionButton(
        model: OttContentCardModel,
        onItemClickListener: (OttContentCardModel) -> Unit
    ) {
        // The fallback tag is used when there is no card style or its buttonTag is null.
        val buttonStyle = this.cardStyle?.buttonTag
            ?: "button_animated"

        model.actionButton?.let {
            binding.actionButton.visibility = VISIBLE
            // The button callback supplies a route. The listener gets a copy of the model with
            // that route set in metaData, and if metaData is null the copy's metaData stays null.
            binding.actionButton.bind(buttonStyle, it, { navigationRoute ->
                val updatedModel = model.copy(
                    metaData = model.metaData?.copy(route = navigationRoute),
                )
                onItemClickListener(updatedModel)
            })
        } ?: run {
            // Unlike the progress bar, a missing action button gives up its space in the layout.
            binding.actionButton.visibility = GONE
        }
    }

    // Moves the focus to the image container when the card gains focus.
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus is ignored.
        if (hasFocus) {
            getFocusableImageContainer()?.requestFocus()
        }
    }
}
