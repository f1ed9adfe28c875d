/*
 * Wraps the buttons-stack layout as a PromoHeroCard by inflating it into this view and exposing
 * its views through the card's overridden slots. The description, title image and title image
 * layout slots return null because this layout has none of them. The image's corner radius is set
 * once, during construction.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.R
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.container.ButtonsStack
import com.dravetec.components.databinding.ButtonsStackBinding
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.subheadings.Subheadings
import com.dravetec.components.text.Text

class ButtonsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PromoHeroCard(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so binding is already inflated when applyCornerRadius runs;
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val binding = ButtonsStackBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyCornerRadius()
    }

    override val title: Text get() = binding.title

    override val subheadings: Subheadings get() = binding.subheading

    /**
     * The Nothing? type means this slot can only ever be null for this card.
     */
    override val description: Nothing? get() = null

    override val topLeftBadge: Badge get() = binding.topLeftBadge

    override val image: Image get() = binding.image

    override val titleImage: Nothing? get() = null

    override val titleImageLayout: Nothing? get() = null

    override val progressBar: ProgressBar get() = binding.progressBar

    override val buttonStack: ButtonsStack get() = binding.buttonsStack

    // to apply "cornerRadius" to the image
    private fun applyCornerRadius() {
        // getDimension returns the dimension resource already converted to pixels, as a float.
        val cornerRadius = resources.getDimension(R.dimen.cornerRadius)
        binding.image.setCornerRadius(cornerRadius)
    }
}
