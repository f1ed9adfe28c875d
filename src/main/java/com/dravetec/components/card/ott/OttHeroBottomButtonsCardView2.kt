/*
 * Lays out an OTT hero card whose buttons sit below the content, using a badge-image-text layout
 * inflated into this view. Each view the base class works with is read through the binding, and
 * there is no progress bar. On every bind the base class does the binding work first, and then the
 * image's corner radius is set from the shared component dimensions.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dravetec.components.ComponentDimens
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.Button
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttHeroBottomButtonsCardModel
import com.dravetec.components.databinding.BadgeImageTextBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class OttHeroBottomButtonsCardView2(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : OttHeroBottomButtonsCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the badge-image-text layout becomes this card's
     * content when the view is constructed.
     */
    private val binding = BadgeImageTextBinding.inflate(LayoutInflater.from(context), this)
    final override val image: Image
        get() = binding.image
    final override val description: Text
        get() = binding.description
    final override val subheadingsRoot: LinearLayout
        get() = binding.subheadings
    final override val buttonsRoot: LinearLayout
        get() = binding.buttons
    final override val badge: Badge
        get() = binding.badge
    final override val title: Text
        get() = binding.title
    final override val root: View
        get() = binding.root
    /**
     * There is no progress bar in this layout, so the type is Nothing? and the value is always
     * null.
     */
    final override val progressBar: Nothing?
        get() = null
    final override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.HERO_FILM_DETAIL_CARD

    override fun bind(
        cardId: String?,
        ottCardModel: OttHeroBottomButtonsCardModel,
        onItemClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroBottomButtonsCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroBottomButtonsCardModel) -> Boolean,
    ) {
        super.bind(
            cardId,
            ottCardModel,
            onItemClickListener,
            onItemFocusChangeListener,
            onOptionsClickListener,
            shouldChangeButtonState
        )
        // Runs after super.bind, so each bind ends with the image radius taken from
        // ComponentDimens.
        updateCornerRadius()
    }

    /**
     * The same vertical padding goes on top and bottom and the same horizontal padding on start
     * and end, all converted to whole pixels from ComponentDimens.
     */
    override fun setButtonPadding(button: Button) {
        val vPadding = resources.getDimensionPixelSize(ComponentDimens.buttonVerticalPadding)
        val hPadding = resources.getDimensionPixelSize(ComponentDimens.buttonHorizontalPadding)
        button.setPadding(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * getDimension returns the size in pixels as a float, which is the form setCornerRadius takes
     * here.
     */
    fun updateCornerRadius() {
        binding.image.setCornerRadius(
            resources.getDimension(ComponentDimens.imageCornerRadius)
        )
    }
}
