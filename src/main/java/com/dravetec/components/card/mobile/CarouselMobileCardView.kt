/*
 * Binds a carousel model to a promo banner layout: the image, the optional progress bar, the title
 * and detail texts, the play, options, trailer and save buttons, and the text-to-speech model. All
 * four buttons report to the same card click callback. Before calling it, each button sets the
 * model's clickAction, so the listener tells the buttons apart by reading that field. Details and
 * buttons are bound only when a style tag is given.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.bindTts
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardTextStyleModel
import com.dravetec.components.card.model.CarouselModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.databinding.PromoBannerBinding
import com.dravetec.components.details.model.DetailsModel
import com.dravetec.core.routing.NavigationRouteModel

class CarouselMobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<CarouselModel>(context, attrs, defStyleAttr) {

    private val binding: PromoBannerBinding = PromoBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With a null tag, details and buttons are skipped entirely, while the image, progress bar and
     * TTS model are still bound.
     */
    override fun bind(tag: String?, cardModel: CarouselModel, callbacks: CardClickCallbacks<CarouselModel>) {
        cardModel.imageModel.also(binding.image::bindImage)
        // The progress view is bound with its own layout tag as the style key, and only when the
        // model has a progress bar.
        cardModel.progressBarModel?.also { binding.progress.bindModel(binding.progress.tag.toString(), it) }
        tag?.also {
            bindDetails(cardModel.details, it)
            bindButtons(cardModel, callbacks)
        }
        bindTts(cardModel.ttsModel)
    }

    fun bindButton(button: Button, tag: String?, model: ButtonModel, onClick: (route: NavigationRouteModel?) -> Unit) {
        button.setup(tag, model, onClick)
    }

    /**
     * The play button is always bound. The other three bindings are nullable, so each is bound
     * only when the inflated layout contains that view.
     */
    fun bindButtons(model: CarouselModel, callbacks: CardClickCallbacks<CarouselModel>) {
        bindButton(binding.buttonPlay, binding.buttonPlay.tag?.toString(), model.playButton) {
            // The model object is shared by all four handlers, so clickAction keeps whichever
            // button was tapped last.
            model.clickAction = ClickAction.Play
            callbacks.onCardClickListener(model)
        }
        binding.primaryButton?.also { button ->
            bindButton(button, button.tag?.toString(), model.optionsButton) {
                model.clickAction = ClickAction.Options
                callbacks.onCardClickListener(model)
            }
        }
        binding.quaternaryButton?.also { button ->
            bindButton(button, button.tag?.toString(), model.trailerButton) {
                model.clickAction = ClickAction.Trailer
                callbacks.onCardClickListener(model)
            }
        }
        binding.tertiaryButton?.also { button ->
            bindButton(button, button.tag?.toString(), model.saveButton) {
                model.clickAction = ClickAction.Save
                callbacks.onCardClickListener(model)
            }
        }
    }

    /**
     * Texts are bound first and styled afterwards. If no styles can be built for the tag, the
     * texts are still shown with their default look.
     */
    fun bindDetails(
        model: DetailsModel,
        tag: String?
    ) {
        binding.tvPrimaryTitle.bindText(model.primaryTitle?.text)
        binding.tvSeasonEpisode.bindText(model.seasonEpisode?.text)
        binding.tvSecondaryTitle.bindText(model.secondaryTitle?.text)

        binding.tvRating?.bindText(model.rating?.text)
        binding.tvYear?.bindText(model.year?.text)
        // Duration and description are always passed null, so this card never fills them from the
        // model, even though they are still styled below.
        binding.tvDuration?.bindText(null)
        binding.tvDescription?.bindText(null)

        CardTextStyleModel.create(tag, stylingManager)?.also { styles ->
            binding.tvPrimaryTitle.applyTextStyle(styles.titleStyle)
            binding.tvSeasonEpisode.applyTextStyle(styles.seasonStyle)
            binding.tvSecondaryTitle.applyTextStyle(styles.secondaryTitleStyle)
            binding.tvRating?.applyTextStyle(styles.labelStyle)
            // Rating is the only view that gets a style model as well as a text style.
            binding.tvRating?.setStyleModel(styles.styleModel)
            binding.tvYear?.applyTextStyle(styles.yearStyle)
            binding.tvDuration?.applyTextStyle(styles.durationStyle)
            binding.tvDescription?.applyTextStyle(styles.descriptionStyle)
        }
    }
}
