/*
 * Shows a hero card with an image, title, description, badge, progress bar, subheading row and a
 * row of buttons, and hands these views to the OttHeroBottomButtonsCardView parent. bind stores
 * the model and picks the layout that holds the buttons from the model's button type. It then sets
 * the image's dimension ratio and only after that calls the parent bind. setButtonPadding and
 * createButtonLayoutParams read the lateinit model, so they must not run before bind has set it.
 * Card size comes from the resolved style's dp values, converted to pixels.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dravetec.components.ComponentDimens
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.Button
import com.dravetec.components.card.model.CardStyleModel.CardType
import com.dravetec.components.card.model.OttCardStyleModel
import com.dravetec.components.card.model.OttHeroBottomButtonsCardModel
import com.dravetec.components.databinding.BadgeImageProgressBinding
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.text.Text
import com.dravetec.components.text.utils.TextStyleUtils

class OttHeroBottomButtonsCardView3(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OttHeroBottomButtonsCardView(context, attrs, defStyleAttr) {

    val binding = BadgeImageProgressBinding.inflate(LayoutInflater.from(context), this)

    override val cardType = CardType.PROMO_HERO_BOTTOM_BUTTONS
    override val root: View
        get() = binding.root
    override val title: Text
        get() = binding.title
    override val description: Text
        get() = binding.description
    override val badge: Badge
        get() = binding.bottomLeftBadge
    override val image: Image
        get() = binding.image
    override val progressBar: ProgressBar
        get() = binding.progressBar
    override val subheadingsRoot: LinearLayout
        get() = binding.subheadings

    /**
     * This stays null for any button type other than NORMAL or PRIMARY.
     */
    override var buttonsRoot: LinearLayout? = null

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var ottCardModel: OttHeroBottomButtonsCardModel // Reference to the card model

    override fun bind(
        strategy: String?,
        ottCardModel: OttHeroBottomButtonsCardModel,
        onItemClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroBottomButtonsCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroBottomButtonsCardModel) -> Boolean
    ) {
        this.ottCardModel = ottCardModel // Save the reference to the card model

        // Set the buttons root layout based on button type
        buttonsRoot = when (ottCardModel.buttonType) {
            OttHeroBottomButtonsCardModel.ButtonType.NORMAL -> binding.topLayout
            OttHeroBottomButtonsCardModel.ButtonType.PRIMARY -> binding.progressLayout
            else -> null
        }

        // The ratio and buttonsRoot are both set before super.bind runs.
        applyAspectRatio(ottCardModel, strategy)
        super.bind(strategy, ottCardModel, onItemClickListener, onItemFocusChangeListener, onOptionsClickListener, shouldChangeButtonState)
    }

    private fun applyAspectRatio(model: OttHeroBottomButtonsCardModel, strategy: String?) {
        // Copy the current constraints so the image ratio can be updated
        val layoutParams = ConstraintSet().apply { clone(this@OttHeroBottomButtonsCardView3) }
        val bottomButtonsCardStyleModel = OttCardStyleModel.fromType(strategy, stylingManager)
        val resolvedStyle = bottomButtonsCardStyleModel?.styleEntity?.resolvedStyle
        val width = resolvedStyle?.widthDp
        val height = resolvedStyle?.heightDp
        // The resolved style wins over the model's card size spec, and "16:9" is used only when
        // neither supplies both width and height. For example, width 320 and height 180 give the
        // string "1.7777778", which ConstraintSet accepts as a width-to-height ratio.
        val aspectRatio = if (width != null && height != null) {
            (width.toFloat() / height.toFloat()).toString()
        } else {
            val width = model.cardSize?.spec?.width
            val height = model.cardSize?.spec?.height
            val aspectRatio = if (width != null && height != null) {
                (width.toFloat() / height.toFloat()).toString()
            } else {
                "16:9"
            }
            aspectRatio
        }
        layoutParams.setDimensionRatio(binding.image.id, aspectRatio)
        // The ratio takes effect only once the edited set is applied back to this layout.
        layoutParams.applyTo(this)

    }

    override fun setButtonPadding(button: Button) {
        // Only PRIMARY buttons get the dimension-based padding; other button types keep the
        // padding they already had.
        if (ottCardModel.buttonType == OttHeroBottomButtonsCardModel.ButtonType.PRIMARY) {
            val verticalPadding = resources.getDimensionPixelSize(ComponentDimens.primaryButtonVerticalPadding)
            val horizontalPadding = resources.getDimensionPixelSize(ComponentDimens.primaryButtonHorizontalPadding)
            button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    /**
     * When there is no style entity or resolved style, the card keeps its current size.
     */
    override fun setCardSize(cardStyle: OttCardStyleModel?) {
        cardStyle?.styleEntity?.resolvedStyle?.let { resolved ->
            val layoutParams = root.layoutParams
            layoutParams?.height = TextStyleUtils.dpToPixels(resolved.heightDp, context)
            layoutParams?.width = TextStyleUtils.dpToPixels(resolved.widthDp, context)
            root.layoutParams = layoutParams
        }
    }

    override fun createButtonLayoutParams(): LinearLayout.LayoutParams {
        // A NORMAL button is a square of normalButtonSize built on the parent's parameters. A
        // PRIMARY button wraps its content and has an end margin. Every other type gets the
        // parent's parameters unchanged.
        return when (ottCardModel.buttonType) {
            OttHeroBottomButtonsCardModel.ButtonType.NORMAL -> {
                val size = resources.getDimensionPixelSize(ComponentDimens.normalButtonSize)
                super.createButtonLayoutParams().apply {
                    width = size
                    height = size
                }
            }
            OttHeroBottomButtonsCardModel.ButtonType.PRIMARY -> {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = resources.getDimensionPixelSize(ComponentDimens.primaryButtonMarginEnd)
                }
            }
            else -> super.createButtonLayoutParams() // Default behavior
        }
    }
}
