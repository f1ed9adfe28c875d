/*
 * Extends the base mobile card with a hero layout: a poster, two text slots, a flag title, a
 * gradient overlay and an optional action button. The base binding runs first. The extra steps
 * here then read cardStyle, and each one tolerates that style being null. Clicks on the action
 * button go through the card's own click callback. For that call only, the card's navigation route
 * is swapped for the button's route.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.setOverlayPadding
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ButtonImageTextBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class HeroMobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    private val binding: ButtonImageTextBinding = ButtonImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    override val defTag = CardStyleModel.CardType.HERO_CARD
    override val contentAvailabilityFlag: ContentAvailability?
        get() = null
    override val cardPosterImage: Image
        get() = binding.cardPosterImage

    override val cardTitle1: Text
        get() = binding.tvSlot1
    override val cardTitle2: Text
        get() = binding.tvSlot2

    /**
     * Each rebind fully resets the action button, so a reused view never keeps a button from an
     * earlier model.
     */
    override fun bind(
        tag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        super.bind(tag, cardModel, callbacks)
        applyOverlay()
        // A model without a flag passes null text to the title.
        binding.titleText.bindText(cardModel.flag?.text)
        binding.titleText.applyTextStyle(cardStyle?.textStyle)
        setupActionButton(cardModel, callbacks)
    }

    fun applyOverlay() {
        // Padding is applied only when the normal button style defines a gradient. Missing sides
        // fall back to 0; for example, left 16 with top and right unset gives (16, 0, 0). The
        // bottom side is never passed.
        cardStyle?.buttonStyle?.normal?.gradient?.let {
            binding.cardOverlay.setOverlayPadding(
                it.left ?: 0,
                it.top ?: 0,
                it.right ?: 0,
            )
        }
    }

    fun setupActionButton(
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // The button is made visible only when the model has an action button. Otherwise it is
        // hidden.
        binding.button.visibility = View.GONE
        cardModel.actionButton?.let { button ->
            binding.button.visibility = View.VISIBLE
            // If the card has no metaData, the route is neither swapped nor restored, and the
            // listener receives the card unchanged.
            binding.button.setup(cardStyle?.buttonTag, button, onClick = {
                // Report the click with the button's route, then restore the card's own route
                val route = cardModel.metaData?.navigationRoute
                cardModel.metaData?.navigationRoute = button.navigationRoute
                callbacks.onCardClickListener(cardModel)
                cardModel.metaData?.navigationRoute = route
            })
        }
    }
}
