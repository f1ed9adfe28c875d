/*
 * Renders a link card made of an icon and a text, whose look follows focus. setup first stores a
 * LinkCardStyle in styling, and the content, focus and click bindings that follow read it. The
 * text and icon start in the button style's normal state. A focus listener on the item container
 * reports each change to the caller and switches between the focused and normal states. Clicks and
 * the spoken description also go on the item container, not on this view.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setOptionalText
import com.dravetec.base.extensions.setTTSModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.LinkCardStyle
import com.dravetec.components.card.model.OttLinkCardModel
import com.dravetec.components.databinding.IconTextBinding2
import com.dravetec.core.styling.model.entity.StyleState

class OttLinkCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttCard<OttLinkCardModel>(context, attrs, defStyleAttr) {

    private val binding = IconTextBinding2.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept as a field because the focus listener reads it when focus changes, not when setup runs.
     */
    private var styling: LinkCardStyle? = null

    override val cardType: CardStyleModel.CardType get() = CardStyleModel.CardType.GENRE_CARD

    override fun setup(
        styleName: String?,
        ottCardModel: OttLinkCardModel,
        onItemClickListener: (OttLinkCardModel) -> Unit,
        onItemFocusChangeListener: (OttLinkCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttLinkCardModel) -> Unit,
        shouldChangeButtonState: (OttLinkCardModel) -> Boolean
    ) {
        // Must run before bindContent and bindFocus, since both read styling.
        loadStyle(styleName)
        bindContent(ottCardModel)
        bindFocus(ottCardModel, onItemFocusChangeListener)
        bindClick(ottCardModel, onItemClickListener)

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun loadStyle(styleName: String?) {
        styling = LinkCardStyle.create(styleName, stylingManager)
    }

    private fun bindContent(model: OttLinkCardModel) {
        binding.itemText.setOptionalText(model.title.text)
        // With no icon in the model, the icon view is cleared.
        model.icon?.let {
            binding.itemIcon.setIconModel(it)
        } ?: binding.itemIcon.setImageDrawable(null)
        // Each bind starts from the normal state, even if the container currently has focus.
        bindStyle(styling?.buttonStyle?.normal)
    }

    private fun bindFocus(
        model: OttLinkCardModel,
        onItemFocusChangeListener: (OttLinkCardModel, Boolean) -> Unit
    ) {
        // Replaces any earlier listener, so a rebound card reports only its latest model.
        binding.itemContainer.setOnFocusChangeListener { view, hasFocus ->
            onItemFocusChangeListener(model, hasFocus)
            // With no button style, null is passed and bindStyle falls back to its defaults.
            bindStyle(styling?.buttonStyle?.run { if (hasFocus) focused else normal })
        }
    }

    private fun bindClick(
        model: OttLinkCardModel,
        onItemClickListener: (OttLinkCardModel) -> Unit
    ) {
        binding.itemContainer.setOnClickListener {
            onItemClickListener(model)
        }
    }

    private fun bindStyle(styleState: StyleState?) {
        binding.itemText.applyTextStyle(styleState?.text)
        // With no state or no icon colour, the icon is tinted white; SRC_IN keeps the icon's shape
        // and alpha but replaces its colours with the tint.
        binding.itemIcon.setColorFilter(styleState?.iconColor ?: Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    private fun setupContentDescription(model: TTSModel?) {
        binding.itemContainer.setTTSModel(model)
    }
}
