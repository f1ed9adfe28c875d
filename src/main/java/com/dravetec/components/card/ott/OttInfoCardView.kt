package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyContentDescription
import com.dravetec.base.extensions.applyStyle
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.InfoCardStyle
import com.dravetec.components.card.model.OttInfoCardModel
import com.dravetec.components.databinding.TwoTextBinding
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.styling.model.entity.StyleEntity

/**
 * A custom view for displaying information cards with a title and value.
 *
 * This view utilizes data binding to set its content and style based on the provided [OttInfoCardModel].
 *
 * @param context The context in which the view is created.
 * @param attrs The attributes from the XML layout.
 * @param defStyleAttr The default style attribute to apply.
 */
internal class OttInfoCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttInfoCardModel>(context, attrs, defStyleAttr) {
    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.INFO_CARD
    /**
     * Kept in a field because setupTitle and setupValue read titleStyle and valueStyle from it.
     */
    private var cardStyle: InfoCardStyle? = null

    private val binding = TwoTextBinding.inflate(LayoutInflater.from(context), this)

    private fun setupContentDescription(model: TTSModel?) {
        // Applied to the card view itself, not to either text view.
        applyContentDescription(model)
    }

    /**
     * Binds the [ottCardModel] to the view, setting up the title and value.
     *
     * This method also applies styles to the view components based on the provided model.
     *
     * @param styleName The name of the style to apply.
     * @param ottCardModel The model containing the data for the card.
     * @param onItemClickListener A listener for item click events.
     * @param onItemFocusChangeListener A listener for item focus change events.
     * @param onOptionsClickListener A listener for options click events.
     * @param shouldChangeButtonState A predicate to determine if button state should change.
     */
    override fun bind(styleName: String?, ottCardModel: OttInfoCardModel, onItemClickListener: (OttInfoCardModel) -> Unit, onItemFocusChangeListener: (OttInfoCardModel, Boolean) -> Unit, onOptionsClickListener: (OttInfoCardModel) -> Unit, shouldChangeButtonState: (OttInfoCardModel) -> Boolean) {
        // The style comes from the model's styleName, so bind's styleName argument is not used.
        // This must run before setupTitle and setupValue, which read cardStyle.
        cardStyle = InfoCardStyle.create(ottCardModel.styleName, stylingManager)

        // Title and value share the same container style.
        setupTitle(ottCardModel.title, cardStyle?.containerStyle)
        setupValue(ottCardModel.value, cardStyle?.containerStyle)

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun setupTitle(title: TextModel?, containerStyle: StyleEntity?) = with(binding.title) {
        // A null title or text hides this view. setupValue does the same for the value.
        setTextOrHide(title?.text)
        applyTextStyle(cardStyle?.titleStyle)
        applyStyle(containerStyle)
    }

    private fun setupValue(value: TextModel?, containerStyle: StyleEntity?) = with(binding.value) {
        setTextOrHide(value?.text)
        applyTextStyle(cardStyle?.valueStyle)
        applyStyle(containerStyle)
    }
}
