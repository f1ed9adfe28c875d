package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyContentDescription
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.ButtonCardStyle
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttButtonCardModel
import com.dravetec.components.databinding.ButtonTextBinding
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * A custom view for displaying a button card with a title and a button.
 *
 * @property cardType The type of card, which is always [CardStyleModel.CardType.BUTTON_CARD].
 * @property binding The view binding for the button text layout.
 *
 * @param context The context in which the view is created.
 * @param attrs The attributes from XML for the view.
 * @param defStyleAttr The default style attribute for this view.
 */
internal class OttButtonCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttButtonCardModel>(context, attrs, defStyleAttr) {
    /**
     * This type is fixed for every instance.
     */
    override val cardType = CardStyleModel.CardType.BUTTON_CARD

    /**
     * No attach flag is passed to this generated inflate, unlike the detail card.
     */
    private val binding = ButtonTextBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets the content description for accessibility purposes.
     *
     * @param model The TTS model containing the text for screen readers.
     */
    private fun setupContentDescription(model: TTSModel?) {
        // The description is set on the inner button, not on the card view.
        binding.button.applyContentDescription(model)
    }

    /**
     * Binds data to the view using the provided model.
     *
     * This function initializes the button with data from the [ottCardModel], applies styles,
     * and sets up listeners for user interactions.
     *
     * @param styleName The name of the style to apply.
     * @param ottCardModel The model containing data for the card.
     * @param onItemClickListener A callback invoked on item click.
     * @param onItemFocusChangeListener A callback invoked on item focus change.
     * @param onOptionsClickListener A callback invoked on options click.
     * @param shouldChangeButtonState A callback to determine if the button state should change.
     */
    override fun bind(
        styleName: String?,
        ottCardModel: OttButtonCardModel,
        onItemClickListener: (OttButtonCardModel) -> Unit,
        onItemFocusChangeListener: (OttButtonCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttButtonCardModel) -> Unit,
        shouldChangeButtonState: (OttButtonCardModel) -> Boolean
    ) {
        // Get the default style model
        val styleModel = ButtonCardStyle.fromStyling(null, stylingManager)

        // Set up the title with the provided title model and style
        setupTitle(ottCardModel.cardTitle, styleModel?.titleStyle)

        // Set up the button with the provided button model and click callbacks
        setupButton(
            ottCardModel.button,
            onItemClickListener,
            ottCardModel,
            styleModel?.buttonText
        )

        // Apply spacing to the card when there is no title
        with(styleModel) {
            // Spacing is applied only when there is no title and a default style resolved. A card
            // with a title gets no spacing from this call.
            if (ottCardModel.cardTitle == null && this != null) {
                buttonSpacingStyle?.run {
                    // The spacing is applied to the card itself, not to the button.
                    TextStyleUtils.applySpacing(
                        this@OttButtonCardView,
                        top,
                        bottom,
                        start,
                        end
                    )
                }
            }
        }

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun setupTitle(
        cardTitle: TextModel?,
        titleStyle: TextStyle?
    ) = with(binding.text) {
        // A null title text hides the title view.
        setTextOrHide(cardTitle?.text)
        applyTextStyle(titleStyle)
    }

    private fun setupButton(
        buttonModel: ButtonModel?,
        onItemClickListener: (OttButtonCardModel) -> Unit,
        ottCardModel: OttButtonCardModel,
        buttonStyleName: String?,
    ) = with(binding) {
        // With no button model, the button is left unconfigured and no click callback is set.
        buttonModel ?: return@with
        // The clicked value is ignored, and the click always reports ottCardModel.
        button.setup(
            tag = buttonStyleName,
            buttonModel = buttonModel,
            onClick = {
                onItemClickListener(ottCardModel)
            }
        )
    }
}
