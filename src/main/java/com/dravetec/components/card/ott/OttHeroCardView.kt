/*
 * Binds an OTT hero card whose button row, image ratio and size come from the model's hero style
 * and the styling manager. bind first stores the model and picks the button container from the
 * style. It then fixes the image aspect ratio and passes the model to the base class. It finishes
 * by setting the spoken description and making the card focusable. createButtonLayoutParams reads
 * the stored model, so it must not run before the first bind.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateMarginsRelative
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setContentDescription
import com.dravetec.components.ComponentDimens
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.Button
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardStyleModel2
import com.dravetec.components.card.model.OttHeroCardModel
import com.dravetec.components.databinding.BadgeSubheadingsBinding
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.subheadings.Subheadings
import com.dravetec.components.text.Text
import com.dravetec.components.text.utils.TextStyleUtils

class OttHeroCardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseOttHeroCard(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent, so the badge-subheadings layout becomes the card's
     * content.
     */
    private val binding = BadgeSubheadingsBinding.inflate(LayoutInflater.from(context), this)
    override val image: Image
        get() = binding.image
    override val description: Text
        get() = binding.description
    override val subheadingsRoot: Subheadings
        get() = binding.subheading
    /**
     * Chosen again on each bind: NORMAL uses the top layout, PRIMARY the bottom layout, and any
     * other style leaves it null.
     */
    override var buttonsRoot: LinearLayout? = null
    override val badge: Badge
        get() = binding.bottomLeftBadge
    override val title: Text
        get() = binding.title
    override val titleLayout: FrameLayout
        get() = binding.titleImageLayout
    override val titleImage: Image
        get() = binding.titleImage
    override val root: View
        get() = binding.root
    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.HERO_CARD
    override val progressBar: ProgressBar
        get() = binding.progressBar
    /**
     * Set at the start of bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ottCardModel: OttHeroCardModel

    /**
     * PRIMARY buttons wrap their content and get an end margin in the layout direction, so they
     * are spaced apart in both LTR and RTL; all other styles use the base params.
     */
    override fun createButtonLayoutParams(): LinearLayout.LayoutParams {
        return when (ottCardModel.heroCardStyle) {
            OttHeroCardModel.HeroCardStyle.PRIMARY -> {
                val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                val horizontalMargin = resources.getDimensionPixelSize(ComponentDimens.buttonMarginEnd)
                params.updateMarginsRelative(end = horizontalMargin)
                params
            }

            else -> super.createButtonLayoutParams()
        }
    }

    private fun setupContentDescription(model: TTSModel) {
        setContentDescription(model)
    }

    override fun setButtonPadding(button: Button) {
        val vPadding = resources.getDimensionPixelSize(ComponentDimens.buttonVerticalPadding)
        val hPadding = resources.getDimensionPixelSize(ComponentDimens.buttonHorizontalPadding)
        button.setPadding(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * Width and height come from the styling manager's resolved card style when present, otherwise
     * from the model's cardSize spec. For example, 320 by 180 gives the ratio string "1.7777778";
     * if either value is missing the image falls back to 16:9.
     */
    fun applyAspectRatio(model: OttHeroCardModel, cardId: String?) {
        val resolved = CardStyleModel2.CardStyleSourceFactory.resolve(cardId, stylingManager)
        val width = resolved?.entity?.resolved?.width ?: model.cardSize?.spec?.width
        val height = resolved?.entity?.resolved?.height ?: model.cardSize?.spec?.height
        // Without a known width and height the image keeps a 16:9 ratio
        val aspectRatio = if (width != null && height != null) {
            (width.toFloat() / height).toString()
        } else {
            "16:9"
        }
        val constraintSet = ConstraintSet()
        // The set copies the current constraints of this layout before changing only the image
        // ratio, so the other views keep their constraints when it is applied.
        constraintSet.clone(this)
        constraintSet.setDimensionRatio(binding.image.id, aspectRatio)
        constraintSet.applyTo(this)
    }

    override fun bind(
        cardId: String?,
        ottCardModel: OttHeroCardModel,
        onItemClickListener: (OttHeroCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroCardModel) -> Boolean
    ) {
        // Stored first so createButtonLayoutParams can read the current model during the steps
        // that follow.
        this.ottCardModel = ottCardModel
        // Picked before super.bind so the base class sees the container that matches this model's
        // style.
        buttonsRoot = when (ottCardModel.heroCardStyle) {
            OttHeroCardModel.HeroCardStyle.NORMAL -> binding.topLayout
            OttHeroCardModel.HeroCardStyle.PRIMARY -> binding.bottomLayout
            else -> null
        }
        applyAspectRatio(ottCardModel, cardId)
        super.bind(
            cardId,
            ottCardModel,
            onItemClickListener,
            onItemFocusChangeListener,
            onOptionsClickListener,
            shouldChangeButtonState
        )
        setupContentDescription(ottCardModel.ttsModel)
        // Made focusable on every bind.
        isFocusable = true
    }

    /**
     * Does nothing when the style or its resolved entity is null. The resolved height and width
     * are converted to pixels with TextStyleUtils and written to the root's layout params.
     */
    override fun setCardSize(cardStyle: CardStyleModel2?) {
        cardStyle?.entity?.resolved?.let {
            with(root.layoutParams) {
                this?.height = TextStyleUtils.toPixels(it.height, context)
                this?.width = TextStyleUtils.toPixels(it.width, context)
            }
            // Writing the same params back through the setter asks the view to lay out again with
            // the new size.
            root.layoutParams = root.layoutParams
        }
    }
}
