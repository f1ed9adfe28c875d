/*
 * Supplies the views of a subheadings layout to the promo hero card base through overridden
 * getters. These are the image, badge, title, progress bar, subheadings, description, button stack
 * and title image. The base class then binds them. Each getter returns a view from the one binding
 * created at construction, so repeated calls always give the same instances.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dravetec.components.badge.Badge
import com.dravetec.components.button.container.ButtonsStack
import com.dravetec.components.databinding.SubheadingsBinding2
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.subheadings.Subheadings
import com.dravetec.components.text.Text

class DetailedMobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PromoHeroCard(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views straight into this card. The API-level
     * adjustment runs once, before any layout pass, so it needs no explicit relayout.
     */
    private val binding = SubheadingsBinding2.inflate(LayoutInflater.from(context), this).also {
        // On API 23 and below, stretch the image to fill its parent
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            it.image.layoutParams.height = LayoutParams.MATCH_PARENT
            it.image.layoutParams.width = LayoutParams.MATCH_PARENT
        }
    }

    override val image: Image
        get() = binding.image

    override val topLeftBadge: Badge
        get() = binding.topLeftBadge

    override val title: Text
        get() = binding.title

    override val progressBar: ProgressBar
        get() = binding.progressBar

    override val subheadings: Subheadings
        get() = binding.subheading

    override val description: Text
        get() = binding.description

    override val buttonStack: ButtonsStack
        get() = binding.buttonsStack

    override val titleImage: Image
        get() = binding.titleImage

    override val titleImageLayout: LinearLayout
        get() = binding.titleImageLayout
}
