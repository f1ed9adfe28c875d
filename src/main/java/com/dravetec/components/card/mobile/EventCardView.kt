/*
 * Expandable item for the event shelf built on BaseMobileCard. The binding's show-name and
 * episode-details texts are exposed as cardTitle1 and cardTitle2, and the poster image and
 * availability flag are turned off by returning null. setup adds metadata text from cardTitle3 and
 * start-time text from flag, each styled from the inherited cardStyle. Tapping the root toggles
 * the details text with an animated transition and turns the arrow image between 0 and 180
 * degrees. The expanded flag is state of the view, so a rebind keeps the current expansion instead
 * of resetting it.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.TextImageBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

/**
 * EventCardView is a custom shelf item for Event Shelf
 */
class EventCardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMobileCard(context, attrs, defStyleAttr) {

    /**
     * Starts collapsed. It is flipped only at the end of the click listener, so inside the
     * listener it still holds the state from before the tap.
     */
    private var expanded = false
    private val binding: TextImageBinding = TextImageBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardTitle1: Text get() = binding.eventShowName
    override val cardTitle2: Text get() = binding.eventEpisodeDetails

    override val defTag: CardStyleModel.CardType get() = CardStyleModel.CardType.SCHEDULE_ITEM_CARD
    override val contentAvailabilityFlag: ContentAvailability? get() = null
    override val cardPosterImage: Image? get() = null

    override fun setup(tag: String?, cardModel: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {

        // Runs before the local binders; cardStyle, read by the metadata and time binders, is
        // inherited from BaseMobileCard.
        super.setup(tag, cardModel, callbacks)
        applyCardStyle()
        setupEpisodeMetadata(cardModel)
        setupEventTime(cardModel)
        bindClickListener()
        // Set last, so the details text's visibility follows expanded even if earlier steps
        // changed it.
        binding.eventEpisodeDetails.isVisible = expanded
    }

    private fun setupEpisodeMetadata(model: MobileCardModel) {
        binding.eventMetaData.setTextOrHide(model.cardTitle3?.text)
        binding.eventMetaData.applyTextStyle(textStyle = cardStyle?.metaTextStyle)
    }

    private fun setupEventTime(model: MobileCardModel) {
        binding.eventStartTime.setTextOrHide(model.flag?.text)
        binding.eventStartTime.applyTextStyle(textStyle = cardStyle?.timeTextStyle)

    }

    fun bindClickListener() {
        binding.root.setOnClickListener {
            // Snaps the arrow to the angle of the state before the tap (180 when expanded, 0 when
            // collapsed) before the animation below turns it to the other angle.
            binding.image.rotation = if (expanded) 180f else 0f
            // Begins a default transition on the root so the visibility change on the next line is
            // animated.
            TransitionManager.beginDelayedTransition(binding.root)
            // Reads the state before the tap: a collapsed card shows the details and an expanded
            // one hides them.
            binding.eventEpisodeDetails.isVisible = !expanded
            if (expanded) {
                // Collapse with a fade and rotate the arrow back
                val fadeTransition = Fade(Fade.OUT).apply { duration = 300 }
                // The arrow animation uses the transition's 300 ms duration so both finish
                // together.
                binding.image.animate().setDuration(fadeTransition.duration)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .rotation(0f)
                    .start()
                TransitionManager.beginDelayedTransition(binding.root, fadeTransition)
            } else {
                // Expand and rotate the arrow
                val autoT = AutoTransition().apply { duration = 300 }
                binding.image.animate().setDuration(autoT.duration)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .rotation(180.0f)
                    .start()
                TransitionManager.beginDelayedTransition(binding.root, autoT)
            }
            // Flipped last; every branch above uses the value from before the tap.
            expanded = !expanded
        }
    }

    companion object
}
