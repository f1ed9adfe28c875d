/*
 * Inflates a layout holding a SectionsBar and four text views, and fills them from one
 * SectionsBarModel. bind resolves the style for the given key through the injected StylingManager,
 * applies text styles and background colours, then hands the bar style and model to the inner bar
 * and sets the texts. The bar style's three gradient colours also colour the title background,
 * separator and footer, in the same order as the bar's three sections.
 */
package com.dravetec.components.sections_bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.databinding.SectionsBarBinding
import com.dravetec.components.sections_bar.model.SectionsBarModel
import com.dravetec.components.sections_bar.model.SectionsBarStyle
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class SectionsBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AppKoinComponent {

    private val binding: SectionsBarBinding =
        SectionsBarBinding.inflate(LayoutInflater.from(context), this, true)

    private val stylingManager: StylingManager by inject()
    private var style: SectionsBarStyle? = null

    /**
     * The style must be assigned before applyStyle and setupSectionBar run, since both read it. A
     * null key or a missing style passes null text styles and leaves the backgrounds unchanged.
     */
    fun bind(componentKey: String?, model: SectionsBarModel) {
        binding.root.contentDescription = model.title
        style = SectionsBarStyle.create(componentKey, stylingManager)
        applyStyle()
        setupSectionBar(model)
        setupTextFields(model)
    }

    private fun setupSectionBar(model: SectionsBarModel) {
        binding.sectionsBar.bind(style?.sectionBar, model)
    }

    private fun setupTextFields(model: SectionsBarModel) {
        binding.actionText.setText(model.title)
        binding.title.setText(model.section1?.name)
        binding.subtitle.setText(model.section2?.name)
        binding.footerText.setText(model.section3?.name)
    }

    private fun applyStyle() {
        binding.actionText.applyTextStyle(style?.title)
        binding.title.applyTextStyle(style?.sectionName)
        binding.subtitle.applyTextStyle(style?.sectionName)
        binding.footerText.applyTextStyle(style?.sectionName)
        // Each background is set only when its colour exists, so a missing colour keeps the
        // current background.
        style?.sectionBar?.normal?.gradient?.startColor?.let {
            binding.titleBackground.setBackgroundColor(it)
        }
        style?.sectionBar?.normal?.gradient?.centerColor?.let {
            binding.separator.setBackgroundColor(it)
        }
        style?.sectionBar?.normal?.gradient?.endColor?.let {
            binding.footer.setBackgroundColor(it)
        }
    }
}
