/*
 * A content card view that inflates a progress-icon layout into itself and hands the parent class
 * its title, subtitle, art, action icon and containers. bind first runs the parent's binding and
 * then applies title, subtitle and selector styles. It then sets the availability flag, styles the
 * secondary text, shows or hides the progress bar, and wires the secondary icon to the options
 * callback. onInitialize copies an explicit size from the card's layout params onto the secondary
 * container.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.components.badge.Badge
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttContentCardModel
import com.dravetec.components.databinding.ProgressIconBinding
import com.dravetec.components.icon.Icon
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class EyebrowCard(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : OttContentCardView(context, attrs, defStyleAttr) {

    /**
     * With attachToParent true, the layout's views become children of this card during
     * construction, before any bind.
     */
    val binding: ProgressIconBinding = ProgressIconBinding.inflate(LayoutInflater.from(context), this, true)
    private var itemFocusChangeListener: ((OttContentCardModel, Boolean) -> Unit)? = null
    private var isOptionsEnabled: Boolean = false

    override val cardType: CardStyleModel.CardType get() = CardStyleModel.CardType.EYEBROW_CARD

    override fun getCardTitle1(): Text = binding.titleText
    override fun getCardTitle2(): Text = binding.subtitleText
    override fun getCardArtImage(): Image = binding.image
    override fun getCardActionIconView(): Icon = binding.icon
    override fun getFocusableCardContainer(): ViewGroup? = binding.container
    override fun getFocusableImageContainer(): ViewGroup? = binding.secondaryContainer

    override fun getCardActionBadge(): Badge? = null

    override fun getArtPlaceHolderType(): Int = 5

    override fun onInitialize() {
        // Copies the size only when both values are positive, so MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are ignored; a card of 320 by 180 gives the container 320 by 180.
        layoutParams.width.takeIf { it > 0 }?.let { width ->
            layoutParams.height.takeIf { it > 0 }?.let { height ->
                getFocusableImageContainer()?.let { container ->
                    val params = container.layoutParams as ViewGroup.LayoutParams
                    params.width = width
                    params.height = height
                    // Reassigning layoutParams makes the container request a new layout; changing
                    // the fields alone would not.
                    container.layoutParams = params
                }
            }
        }
    }

    override fun bind(
        entityId: String?,
        ottCardModel: OttContentCardModel,
        onItemClickListener: ((OttContentCardModel) -> Unit),
        onItemFocusChangeListener: ((OttContentCardModel, Boolean) -> Unit),
        onOptionsClickListener: ((OttContentCardModel) -> Unit),
        shouldChangeButtonState: ((OttContentCardModel) -> Boolean)
    ) {
        super.bind(entityId, ottCardModel, onItemClickListener, onItemFocusChangeListener, onOptionsClickListener, shouldChangeButtonState)
        bindStyle(entityId)

        this.itemFocusChangeListener = onItemFocusChangeListener

        // get progress & availability data
        val availability = ottCardModel.availabilityFlag
        val progress = ottCardModel.progress

        availability?.let {
            binding.availability.setFlag(it)
        }

        // The style is resolved again only for a non-null entityId, so a null id leaves the
        // secondary text unstyled and passes a null time-left color.
        val style = entityId?.let { CardStyleModel.fromStylingManager(it, cardType, stylingManager) }
        val timeLeftTextColor = style?.timeLeftTextColor

        // bind color from styling guide
        style?.let {
            binding.secondaryText.applyTextStyle(it.secondaryTextStyle)
        }

        progress?.let { data ->
            if (data.percentile > 0) {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.bindModel(timeLeftTextColor, data)
            } else {
                binding.progressBar.visibility = View.INVISIBLE
            }
        } ?: run {
            binding.progressBar.visibility = View.INVISIBLE
        }

        isOptionsEnabled = ottCardModel.optionsEnabled

        // The listener is replaced on every bind, so a reused card reports its current model.
        binding.secondaryIcon.setOnClickListener {
            onOptionsClickListener(ottCardModel)
        }
    }

    override fun onBindComplete() {}

    override fun onFocusStateChanged(hasFocus: Boolean) {}

    private fun bindStyle(entityId: String?) {
        val style = CardStyleModel.fromStylingManager(entityId, cardType, stylingManager)

        // bind color from styling guide
        style?.let {
            getCardTitle1()?.applyTextStyle(it.titleStyle)
            getCardTitle2()?.applyTextStyle(it.subtitleStyle)
            selectorStyle = it.selectorStyle
        }
        // Assigned even when the style is null, which clears a previous cardStyle while
        // selectorStyle keeps its old value.
        cardStyle = style
    }
}
