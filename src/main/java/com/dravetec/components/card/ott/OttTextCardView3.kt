/*
 * Renders one text card whose style depends on whether its metadata is highlighted. setup resolves
 * a VerticalSwimlaneStyle, falling back to the "text_card" name when no style name is given. It
 * stores that style in styling and the model in cardModel. bindMetaData reads styling, so the
 * style must be stored first. The title, the click and focus callbacks, the padding and the spoken
 * description all go on the inner card view.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setOptionalText
import com.dravetec.base.extensions.setTTSModel
import com.dravetec.base.extensions.toResolvedStyle
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttTextCardModel
import com.dravetec.components.databinding.TextCardBinding2
import com.dravetec.components.swimlane.vertical.model.VerticalSwimlaneStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.utils.AppUtils

class OttTextCardView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttCard<OttTextCardModel>(context, attrs, defStyleAttr) {

    private val binding = TextCardBinding2.inflateIntoParent(LayoutInflater.from(context), this)

    private var styling: VerticalSwimlaneStyle? = null
    private var cardModel: OttTextCardModel? = null

    override val cardType: CardStyleModel.CardType get() = CardStyleModel.CardType.DETAILS_TEXT_CARD

    override fun setup(
        styleName: String?,
        ottCardModel: OttTextCardModel,
        onItemClickListener: (OttTextCardModel) -> Unit,
        onItemFocusChangeListener: (OttTextCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttTextCardModel) -> Unit,
        shouldChangeButtonState: (OttTextCardModel) -> Boolean
    ) {
        // A null styleName falls back to "text_card"; a non-null name is used as given.
        styling = VerticalSwimlaneStyle.create(styleName ?: "text_card", stylingManager)
        this.cardModel = ottCardModel
        bindMetaData(ottCardModel)

        with(binding.card) {
            setOptionalText(ottCardModel.title?.text)
            setOnClickListener { onItemClickListener(ottCardModel) }
            // The focus listener only forwards the change to the caller; the card's style is not
            // switched on focus.
            setOnFocusChangeListener { view, hasFocus ->
                onItemFocusChangeListener(ottCardModel, hasFocus)
            }
        }

        // Padding is applied after the metadata styles, so it is set last on the card.
        applyPadding(styling?.padding)
        setupContentDescription(ottCardModel.ttsModel)
    }

    // Highlighted metadata switches the title to the alternate style set.
    private fun bindMetaData(model: OttTextCardModel) {
        (model.metaData?.highlighted == true).run {
            // Inside run, this is the Boolean. A null metaData or a null highlighted flag counts
            // as false and picks the default style pair.
            binding.card.apply {
                if (this@run) {
                    setStyleModel(this@OttTextCardView3.styling?.highlightedStyle)
                    applyTextStyle(this@OttTextCardView3.styling?.highlightedTextStyle)
                } else {
                    setStyleModel(this@OttTextCardView3.styling?.defaultStyle)
                    applyTextStyle(this@OttTextCardView3.styling?.defaultTextStyle)
                }
            }
        }
    }

    private fun applyPadding(styleEntity: StyleEntity?) {
        // Without a padding entry nothing is applied, so the card keeps its earlier padding.
        styleEntity?.let {
            val styleModel = it.toResolvedStyle(context)
            // Any side the resolved style lacks becomes 0. Each side is converted with
            // AppUtils.dpToPx and truncated to an Int. Relative padding means start and end swap
            // in right-to-left layouts.
            binding.card.setPaddingRelative(
                AppUtils.dpToPx(styleModel?.start ?: 0f, resources).toInt(),
                AppUtils.dpToPx(styleModel?.top ?: 0f, resources).toInt(),
                AppUtils.dpToPx(styleModel?.end ?: 0f, resources).toInt(),
                AppUtils.dpToPx(styleModel?.bottom ?: 0f, resources).toInt()
            )
        }
    }

    private fun setupContentDescription(model: TTSModel?) {
        binding.card.setTTSModel(model)
    }
}
