/*
 * Renders a mobile card from a MobileCardModel. setup first resolves a CreditCardStyle from the
 * tag and keeps it in styleModel. It then fills the title and subheadings, wires a whole-card
 * click, an optional action button and TTS. The title, subheadings and button binders all read
 * styleModel, so they must run after it is assigned. A button tap goes to the same card click
 * callback, but the model's metadata route is swapped for the button's route while that callback
 * runs.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.bindTts
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.model.CreditCardStyle
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.databinding.SubheadingsBinding
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.model.TextVariant
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel

/**
 * CardView is a custom view that displays a card.
 *
 * Features:
 * - Shows a title and subheadings.
 * - An optional button is shown when the model provides one.
 */
class CardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<MobileCardModel>(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view at construction, so the child views exist before setup is first
     * called.
     */
    private val binding: SubheadingsBinding =
        SubheadingsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null until setup runs; while null, every styleModel?. read passes a null style to the
     * binders.
     */
    private var styleModel: CreditCardStyle? = null

    /**
     * Binds the card model and click callbacks to the card view.
     */
    override fun setup(
        tag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // Assigned before any binder runs because setupCardTitle1, setupSubheadings and bindButton
        // all read styleModel.
        styleModel = CreditCardStyle.create(tag, stylingManager)
        setupCardTitle1(cardModel.cardTitle1)
        setupSubheadings(cardModel.subheadings)
        // A whole-card tap reports the model with its metadata route unchanged.
        setOnClickListener { callbacks.onCardClickListener(cardModel) }
        bindButton(cardModel, callbacks)
        bindTts(this, cardModel.ttsModel)
    }

    private fun setupCardTitle1(titleModel: TextModel?) {
        binding.text.setTextOrHide(titleModel?.text)
        // The default variant is applied before the style's title style, so the title style is
        // applied last.
        TextStyleUtils.applyVariant(binding.text, TextVariant.Kind.DEFAULT)
        binding.text.applyTextStyle(styleModel?.titleStyle)
    }

    private fun setupSubheadings(model: SubheadingsModel?) {
        binding.subheadings.bindModel(
            model,
            styleModel?.subheadingsStyle,
            styleModel?.subheadingsSecondaryStyle,
            styleModel?.subheadingsSpacing
        )
    }

    fun bindButton(
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // When actionButton is null nothing here runs, so the button keeps whatever visibility it
        // already had.
        cardModel.actionButton?.let { buttonModel ->
            binding.button.visibility = VISIBLE
            // The button has no callback of its own; its tap goes through dispatchClick with the
            // button's navigationRoute.
            binding.button.setup(styleModel?.buttonStyle, buttonModel) {
                dispatchClick(cardModel, buttonModel.navigationRoute, callbacks)
            }
        }
    }

    /**
     * Dispatches the click with the given route, restoring the model's original route afterwards.
     */
    fun dispatchClick(
        model: MobileCardModel, route: NavigationRouteModel?, callbacks: CardClickCallbacks<MobileCardModel>) {
        // If metaData is null, all three safe calls are skipped and the listener gets the model
        // unchanged. Example: with card route A and button route B, the listener sees B during the
        // call, and the model holds A again afterwards.
        val originalRoute = model.metaData?.navigationRoute
        model.metaData?.navigationRoute = route
        callbacks.onCardClickListener(model)
        model.metaData?.navigationRoute = originalRoute
    }
}
