/*
 * Shows a poster card: an image, an optional title strip and a more button. bind lets the base
 * card bind the poster, then applies the card style's resolved common padding to the whole card.
 * It loads a PosterCardStyle by cardId before building the title strip, which reads that style. It
 * shows the more button only for models that have a list model. onBindComplete sets a dimension
 * ratio on the poster image from the card's layout params when both are positive.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.applyTextAppearance
import com.dravetec.base.extensions.applyTtsModel
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.PosterCardStyle
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ImageTextBinding5
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.ButtonStyle

class PosterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag = CardStyleModel.CardType.POSTER_CARD

    private var cardStyleModel: PosterCardStyle? = null

    private var moreButtonStyle: ButtonStyle? = null

    override val contentAvailabilityFlag: ContentAvailability?
        get() = null

    override val cardPosterImage: Image
        get() = binding.cardPosterImage

    override val cardTitle1: Text?
        get() = null

    override val cardTitle2: Text?
        get() = null

    private var binding = ImageTextBinding5.inflate(LayoutInflater.from(context), this)

    public override fun onBindComplete() {
        // Reads this card's own layout params. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so the positive check below skips them.
        val (cardW, cardH) = layoutParams.run {
            width to height
        }

        if (cardW > 0 && cardH > 0) {
            (this.cardPosterImage.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                // The ratio string is width:height. Params of 100 by 150 become the pixel values
                // of each, which keep roughly the same 2:3 proportion, because both sides scale by
                // the same density.
                this.dimensionRatio = "${TextStyleUtils.dpToPx(cardW, context)}:${TextStyleUtils.dpToPx(cardH, context)}"
            }
        }
    }

    override fun bind(cardId: String?, cardModel: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        super.bind(cardId, cardModel, callbacks)

        // Padding changes only when the base card's style has an entity that resolves; otherwise
        // the existing padding stays.
        cardStyle?.styleEntity?.resolveStyle(context)?.let { common ->
            TextStyleUtils.applyPadding(
                this,
                common.startPadding,
                common.topPadding,
                common.endPadding,
                common.bottomPadding
            )
        }
        // Must come before setOnlyShowTextState, which reads cardStyleModel; loaded later, the
        // title strip would use the previous bind's style or none.
        loadCardStyle(cardId)
        setOnlyShowTextState(cardModel)
        bindMoreButton(cardModel, callbacks)
        applyTtsModel(cardModel.ttsModel)
    }

    fun loadCardStyle(cardId: String?) {
        cardStyleModel = PosterCardStyle.create(cardId, stylingManager)
        moreButtonStyle = cardStyleModel?.buttonStyle
    }

    fun bindMoreButton(model: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        // Visibility is set in both branches, so a rebound card never keeps the button state of
        // its previous model.
        if (model.listModel == null) {
            binding.moreButton.visibility = GONE
        } else {
            binding.moreButton.visibility = VISIBLE
            // The listener captures this model; each bind replaces it with one that reports the
            // current model.
            binding.moreButton.setOnClickListener { callbacks.onModalOptionsClickListener(model) }
        }
    }

    private fun setOnlyShowTextState(model: MobileCardModel) {
        val title = model.cardTitle1?.text
        // The title strip's background and corner radius come from the normal state of
        // titleButtonStyle; its padding comes from the resolved titleStyle.
        val background = cardStyleModel?.titleButtonStyle?.normal?.background
        val cornerRadius = cardStyleModel?.titleButtonStyle?.normal?.cornerRadius
        val common = cardStyleModel?.titleStyle?.resolve()

        binding.text.apply {
            // Only when a background colour exists does the text switch to wrap-content height and
            // get new padding and background. Without one these stay as they were, while the title
            // and text style below are applied in both cases.
            background?.let { bgRaw ->
                val colorInt = bgRaw.toInt()
                // Reassigning layoutParams, rather than only changing height, makes the view
                // request a new layout.
                layoutParams = layoutParams.apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }

                // Apply padding
                common?.let {
                    TextStyleUtils.applyPadding(
                        this,
                        it.startPadding,
                        it.topPadding,
                        it.endPadding,
                        it.bottomPadding
                    )
                }

                // Apply background
                applyTextAppearance(
                    colorInt,
                    cornerRadius
                )
            }

            applyText(title)
            applyTextStyle(cardStyleModel?.textStyle)
        }
    }
}
