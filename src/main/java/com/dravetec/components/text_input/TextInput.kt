/*
 * Wraps a Material text field so that its hint, font, border and password masking follow styles
 * looked up by tag. configure must run first: it stores the tag, builds the style and sets the
 * input type, then applies styling. Focus is passed in two steps. The layout takes focus first and
 * hands it to the inner field. The field's listener then switches between title and placeholder
 * styling and flips descendant focusability. Text changes thicken the border whenever the field
 * holds text.
 */
package com.dravetec.components.text_input

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import com.dravetec.base.extensions.capitalizeWords
import com.dravetec.components.ComponentDrawables
import com.dravetec.components.databinding.TextInputBinding
import com.dravetec.components.text.model.AppFontCaseType
import com.dravetec.components.text.model.FontCase
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.components.text_input.model.TextInputStyle
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.extensions.isKindleFire
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import com.google.android.material.textfield.TextInputLayout
import org.koin.core.component.inject

internal class TextInput(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs),
    AppKoinComponent {
    private val stylingManager by inject<StylingManager>()

    private val binding: TextInputBinding = TextInputBinding.inflate(LayoutInflater.from(context), this)
    private var textInputStyle: TextInputStyle? = null

    /**
     * Passed to scaleTextSize so that text sizes are scaled only when this check holds.
     */
    private var useScaledText = context.packageManager.hasLeanbackFeature()

    init {
        isFocusable = true
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

        // When TextInput receives focus, delegate focus to the inner EditText.
        setOnFocusChangeListener { _, hasFocus ->
            requestEditFocus(hasFocus)
        }

        // The cursor is hidden only when isFireTv holds and the API level is below P.
        if (context.packageManager?.isFireTv() == true && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            editText?.setCursorVisible(false)
        }
    }

    private fun requestEditFocus(hasFocus: Boolean) {
        if (hasFocus) binding.input.requestFocus()
    }

    /**
     * Uses the transformation to tell which state is active. A new MaskedPasswordTransformation
     * never equals the shared HideReturns instance, so any masked state switches to shown.
     */
    private fun togglePasswordVisibility(view: View) {
        val editText = binding.input
        // Read before the swap so the cursor can be put back at the same offset afterwards.
        val selectionEnd = this.editText?.selectionEnd ?: 0

        if (editText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            // Hide password
            editText.transformationMethod = MaskedPasswordTransformation()
            editText.setSelection(selectionEnd)
        } else {
            // Show password
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setSelection(selectionEnd)
        }
    }

    /**
     * Focused: always title styling. Unfocused: title styling stays if text exists, otherwise
     * placeholder styling returns. Focusability goes back to FOCUS_BEFORE_DESCENDANTS so the
     * layout, not the field, catches the next incoming focus.
     */
    private fun onStyledFocusChanged(style: TextStyle, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            applyHintStyle(style)
            applyHintColor()
            style.font.plus(".otf").also { font ->
                typeface = font.loadTypeface(context)
            }
            // While the field holds focus, the children get first claim on focus.
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        } else {
            if (!text.isNullOrEmpty()) {
                applyHintStyle(style)
                applyHintColor()
                style.font.plus(".otf").also { font ->
                    typeface = font.loadTypeface(context)
                }
            } else {
                applyDefaultHintColor()
                applyDefaultFont()
            }
            setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        }
    }

    fun applyHintStyle(style: TextStyle) {
        setHint(applyFontCase(style.fontCase, hint.toString()))
    }

    /**
     * Null text gives null and null fontCase gives the text unchanged, with both logged. An
     * unrecognised case type also returns the text as is. Example: UPPER turns "user name" into
     * "USER NAME".
     */
    fun applyFontCase(fontCase: String?, text: String?): String? {
        if (text == null) {
            AppLogger.logError(TextInput::class.java.simpleName, "Text for applying font case is NULL")
            return null
        }
        if (fontCase == null) {
            AppLogger.logError(TextInput::class.java.simpleName, "FontCase is NULL")
            return text
        }
        return when (AppFontCaseType.getType(fontCase)) {
            FontCase.UPPER -> text.uppercase()
            FontCase.LOWER -> text.lowercase()
            FontCase.CAMEL -> text.lowercase().capitalizeWords()
            FontCase.PROPER -> text.lowercase().capitalize()
            else -> text
        }
    }

    /**
     * Null when the field's Editable is null, so callers check both null and empty.
     */
    val text: String? get() = binding.input.text?.toString()

    fun clearText() {
        binding.input.text = null
        // With the field now empty, this switches back to placeholder hint styling.
        refreshStyle()
    }

    fun addTextChangedAction(action: () -> Unit) {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // No action required
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // No action required
            }

            // Overrides applyBoxStyle's zero stroke: the border shows at width 2 while text is
            // present and drops to 0 once the field is emptied.
            override fun afterTextChanged(p0: Editable?) {
                if (binding.input.text.isNullOrEmpty()) {
                    boxStrokeWidth = 0
                } else {
                    boxStrokeWidth = 2
                }
                action()
            }
        })
    }

    fun String.loadTypeface(context: Context): Typeface? = TextStyleUtils.getTypeface(this, context)

    fun moveCursorToEnd() {
        val editText = binding.input

        // Null text counts as length 0, putting the cursor at offset 0.
        val length = editText.text?.length ?: 0

        editText.setSelection(length)
    }

    fun applyDefaultHintColor() {
        textInputStyle?.placeHolderStyle?.let {
            // One empty state set matches every view state, so the hint keeps this single colour
            // in every state. A missing colour falls back to black.
            val states = arrayOf(intArrayOf())
            val colors = intArrayOf(it.color?.toInt() ?: Color.BLACK)
            setDefaultHintTextColor(ColorStateList(states, colors))
        }
    }

    fun applyDefaultFont() {
        textInputStyle?.placeHolderStyle?.let {
            applyHintStyle(it)
            val font = it.font.plus(".otf")
            typeface = font.loadTypeface(context)
        }
    }

    fun applyHintColor() {
        textInputStyle?.titleStyle?.let {
            val states = arrayOf(intArrayOf())
            val colors = intArrayOf(it.color?.toInt() ?: Color.BLACK)
            setDefaultHintTextColor(ColorStateList(states, colors))
        }
    }

    @SuppressLint("DefaultLocale")
    fun configure(tag: String, textInputModel: TextInputModel) {
        // Set before TextInputStyle.create, which reads the tag.
        this.tag = tag
        // A fresh id keeps several instances from giving their inner fields the same id.
        binding.input.id = View.generateViewId()

        this.textInputStyle = TextInputStyle.create(tag, stylingManager)

        with(binding) {
            this.input.setSingleLine()
            hint = textInputModel.title

            if (textInputModel.isSecure == true) {
                // With endIconMode set, the custom click listener below takes over the toggle's
                // click.
                endIconMode = END_ICON_PASSWORD_TOGGLE
                val passwordIcon = ResourcesCompat.getDrawable(context.resources, ComponentDrawables.passwordToggle, null)
                endIconDrawable = passwordIcon
                textInputModel.contentDescriptionHidePasswordButton?.let { contentDescription ->
                    endIconContentDescription = contentDescription
                }

                // The password input type sets its own transformation and a monospace typeface, so it
                // comes first; then the default transformation method hides the password
                val inputTypeface = binding.input.typeface
                binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.input.typeface = inputTypeface
                // A new instance, so togglePasswordVisibility's identity check reads this as the
                // masked state.
                binding.input.transformationMethod = MaskedPasswordTransformation()

                setEndIconOnClickListener { view ->
                    togglePasswordVisibility(view)
                }
            } else {
                binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        // refreshStyle needs textInputStyle already set. Without a title style it installs no
        // focus styling listener.
        refreshStyle()
        applyTextStyle()
        applyBoxStyle()
        clearErrorIcon()
    }

    fun applyTextStyle() {
        val inputStyle = textInputStyle?.inputStyle ?: return
        with(binding.input) {
            inputStyle.color?.let { textColor ->
                setTextColor(textColor.toInt())
            }

            val fontSize = inputStyle.size
            val font = inputStyle.font

            // Without a styled font and size, the current pixel size is turned back into sp, so
            // the setter keeps the size unchanged.
            textSize = if (font != null && fontSize != null) {
                TextStyleUtils.scaleTextSize(fontSize.toFloat(), useScaledText)
            } else {
                TextStyleUtils.pxToSp(textSize)
            }

            // Converted using the textSize just assigned, so this must follow the size step. A
            // missing spacing keeps the current value.
            letterSpacing = inputStyle.letterSpacing?.toFloat()?.let { spacing ->
                TextStyleUtils.toLetterSpacing(spacing, textSize)
            } ?: letterSpacing

            inputStyle.maxLines?.let { maxLines ->
                this.maxLines = maxLines.toInt()
                ellipsize = TextUtils.TruncateAt.END
            }

            typeface = inputStyle.font.plus(".otf").loadTypeface(context)
            // Only the start padding is removed, so text lines up with the hint.
            setPadding(0, paddingTop, paddingRight, paddingBottom)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun clearErrorIcon() {
        if (textInputStyle?.inputErrorStyle != null) {
            setErrorIconDrawable(null)
        }
    }

    fun applyBoxStyle() {
        // Without a separator style, the box keeps its defaults. When present, the stroke is
        // hidden unless focused, where it is 2 wide.
        val borderStyle = textInputStyle?.separatorStyle ?: return

        setBoxBackgroundMode(BOX_BACKGROUND_FILLED)
        setBoxStrokeWidth(0)
        setBoxStrokeColor(borderStyle.normal?.background ?: Color.CYAN)
        setBoxStrokeWidthFocused(2)
        setBoxStrokeColorStateList(
            ColorStateList(
                arrayOf(intArrayOf(0)),
                intArrayOf(borderStyle.normal?.background ?: Color.GRAY)
            )
        )
    }

    fun setText(text: String?) {
        binding.input.setText(text)
    }

    fun refreshStyle() {
        // Runs only with a title style. Each call replaces the field's focus listener with one
        // bound to the current titleStyle.
        textInputStyle?.titleStyle?.let { titleStyle ->
            if (!text.isNullOrEmpty()) {
                applyHintStyle(titleStyle)
                applyHintColor()
                val font = titleStyle.font.plus(".otf")
                typeface = font.loadTypeface(context) // Set selected font
            } else {
                applyDefaultHintColor()
                applyDefaultFont()
            }

            // Apply focus change listener directly to the TextInputEditText instance
            binding.input.setOnFocusChangeListener { view, hasFocus ->
                onStyledFocusChanged(titleStyle, view, hasFocus)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun showKeyboard() {
        val inputMethodManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
        // Kindle Specific implementation
        if (isKindleFire()) {
            // This branch focuses the layout, whose listener moves focus to the field, and shows
            // the keyboard with SHOW_FORCED. Otherwise the field is focused directly and
            // SHOW_IMPLICIT is used. A missing InputMethodManager means no keyboard is shown.
            requestFocus()
            inputMethodManager?.showSoftInput(binding.input, InputMethodManager.SHOW_FORCED)
        } else {
            binding.input.requestFocus()
            inputMethodManager?.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
