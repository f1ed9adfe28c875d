/*
 * A toggleable view that shows a caption and an icon taken from the on or off half of a
 * ButtonModel, and flips between the two halves on each click. setup stores the tag and the
 * starting state, draws the matching text and icon, installs the click listener, and then looks up
 * a CheckboxStyle keyed by the tag through the injected StylingManager. The selector style it
 * binds is kept in a field and resolved again against the view's drawable state whenever that
 * state changes. On devices reporting the leanback feature, the view is made focusable.
 */
package com.dravetec.components.checkbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.applyText
import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.checkbox.model.CheckboxStyle
import com.dravetec.components.databinding.TextIconBinding
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.utils.StyleResolver
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class CheckboxComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    private val binding = TextIconBinding.inflate(LayoutInflater.from(context), this)
    private val stylingManager: StylingManager by inject()
    private var checked: Boolean = false
    /**
     * Stays null until bindModel runs, and drawableStateChanged skips styling while it is null.
     */
    private var style: ButtonStyle? = null

    init {
        if (context.packageManager.hasLeanbackFeature()) {
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    fun setup(
        tag: String?,
        buttonModel: ButtonModel,
        checked: Boolean
    ) {
        // The tag has to be stored first, because loadStyleFromTag at the end of setup reads it
        // back as the style key.
        this.tag = tag
        this.checked = checked
        setCaption(
            if (checked) {
                buttonModel.onModel?.text
            } else {
                buttonModel.offModel?.text
            }
        )
        // If the chosen half has no icon, the icon view keeps whatever icon model it already held.
        if (checked) {
            buttonModel.onModel?.icon?.let {
                binding.checkboxComponentIcon.setIconModel(it)
            }
        } else {
            buttonModel.offModel?.icon?.let {
                binding.checkboxComponentIcon.setIconModel(it)
            }
        }

        // The listener captures this buttonModel and replaces any earlier one, so a repeated setup
        // rebinds the clicks; e.g. unchecked becomes checked, then the onModel icon and text are
        // shown.
        setOnClickListener { view ->
            this.checked = !this.checked
            (if (this.checked) buttonModel.onModel?.icon else buttonModel.offModel?.icon)?.let {
                binding.checkboxComponentIcon.setIconModel(it)
            }
            applyStyle()
            setCaption(if (this.checked) buttonModel.onModel?.text else buttonModel.offModel?.text)
        }
        // If no styles exist for the tag, style keeps its previous value.
        loadStyleFromTag()
    }

    private fun setCaption(caption: String?) {
        binding.checkboxComponentCaption.applyText(caption)
    }

    fun isChecked(): Boolean = checked

    /**
     * The caption's text style comes from the selector's resolved state in applyStyle, not from a
     * separate field.
     */
    fun bindModel(model: CheckboxStyle) {
        style = model.selector
        applyStyle()

        model.iconBackground?.let {
            with(LayoutUtils) { binding.checkboxComponentIcon.applyBackground(it.normal) }
        }
    }

    fun setIconSize(value: Int) {
        binding.checkboxComponentIcon.layoutParams.apply {
            height = value
            width = value
        }
        // Changing layout params in place does not trigger a layout pass, so one is requested
        // here.
        binding.checkboxComponentIcon.requestLayout()
    }

    private fun applyStyle() {
        val state = StyleResolver.resolveState(this, style)
        binding.checkboxComponentCaption.applyTextStyle(state?.text)
        state?.iconColor?.let { value ->
            binding.checkboxComponentIcon.setIconColor(value.toInt())
        }
        with(LayoutUtils) { applyBackground(state) }
    }

    private fun loadStyleFromTag() {
        tag?.let {
            CheckboxStyle.fromComponentKey(it.toString(), stylingManager)?.let { model ->
                bindModel(model)
            }
        }
    }

    /**
     * Re-resolving on every drawable state change lets pressed or focused states restyle the
     * caption, icon and background.
     */
    override fun drawableStateChanged() {
        if (style != null) applyStyle()
        super.drawableStateChanged()
    }
}
