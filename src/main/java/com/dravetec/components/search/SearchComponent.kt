/*
 * A single-line search field built on AppCompatEditText that tracks how many leading characters
 * the user actually typed (committedLength), can show the rest of a stored suggestion after them
 * in a hint-colored span, and forwards only the typed part to a debounced listener. bind supplies
 * the callbacks, the search and clear icons, the hint and the styles looked up for the tag, and it
 * should run before the field is used. The text watcher is attached while the view is on a window,
 * and applySuggestion detaches it around its own edits so they never change committedLength. The
 * left compound icon, the right clear icon and the active or inactive text style all follow
 * committedLength and the text length. SavedState carries the suggestion, committedLength and the
 * clear-icon key across recreation.
 */
package com.dravetec.components.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.dravetec.base.common.DebounceActionComponent
import com.dravetec.base.common.getViewScope
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.components.icon.Icon
import com.dravetec.components.search.model.SearchModel
import com.dravetec.components.search.model.SearchStyle
import com.dravetec.components.text.model.TextAppearance
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.extensions.isTrue
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.inject

class SearchComponent(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs), AppKoinComponent, DebounceActionComponent {

    /**
     * Filled from the focused text style in bind and applied while the field holds any text,
     * suggestion included.
     */
    private var activeStyle: TextStyle? = null
    private var inactiveStyle: TextStyle? = null
    /**
     * The style last passed to applyStyle; a call with an equal style does nothing.
     */
    private var appliedStyle: TextStyle? = null
    private var searchIcon: Drawable? = null
    private var clearIcon: Drawable? = null
    /**
     * Written only by setClearIconShown and read by isClearIconTouched, so touches count as
     * clear-icon taps only while that icon was last shown.
     */
    private var clearIconShown = false
    /**
     * Set by applyStyle whenever the style changes; onTextChanged then moves the cursor to the end
     * and resets it.
     */
    private var applyingStyle = false
    private var onTextChangeListener: ((CharSequence) -> Unit)? = null
    private var showClearIconListener: ((Boolean) -> Unit)? = null
    /**
     * The full suggestion, typed prefix included; it is set from saved state and cleared once the
     * typed text stops matching it, on blur, or when the field is cleared.
     */
    private var suggestionText: String? = null
    /**
     * Number of leading characters the user typed; anything after this index is suggestion text.
     */
    private var committedLength = 0
    /**
     * Guards addTextChangedListener and removeTextChangedListener so the watcher is registered at
     * most once.
     */
    private var listenerAttached = false
    /**
     * Based on the whole text length, so suggestion characters alone also count as text.
     */
    private var hasText = false
    private var suppressClearIcon = false
    /**
     * Icon name used to build the right-side clear icon, also saved and restored with the view
     * state.
     */
    private var clearIconKey: String? = null
    /**
     * The focused stroke color from bind; loadIcon tints icons with it only when it is non-null.
     */
    private var tintColor: Int? = null
    private var backButtonHandler: (() -> Boolean)? = null

    override var debounceJob: Job = SupervisorJob()

    private val stylingManager: StylingManager by inject()
    private val amcnResources: AmcnResources by inject()
    /**
     * Read once at construction; it scales text sizes and keeps the clear icon hidden.
     */
    private val isTelevision = context.packageManager.hasLeanbackFeature()
    /**
     * Rebuilt by applyStyle with the inactive style's color, falling back to gray.
     */
    private var hintSpan = ForegroundColorSpan(Color.GRAY)

    init {
        // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view.
        setSaveEnabled(true)
        installEditorActionListener()
    }

    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Focus is requested first so the input method is shown for this view; a missing
        // InputMethodManager only skips the show call.
        requestFocus()
        imm?.showSoftInput(this, 0)
    }

    // Keeps committedLength in step with the typed text; the programmatic edits in applySuggestion
    // run with the watcher detached, so they are not counted.
    private fun adjustCommittedLength(s: CharSequence, before: Int, count: Int) {
        // Empty text always resets the count, whatever the edit reports. Example: with 2 typed,
        // adding one character gives before=0, count=1 and a count of 3; deleting one gives
        // before=1, count=0 and a count of 2.
        if (s.isEmpty()) {
            committedLength = 0
        } else {
            committedLength -= before
            committedLength += count
        }
    }

    override fun applyDebounceAction(delayMillis: Long, scope: CoroutineScope, action: () -> Unit) =
        super.applyDebounceAction(delayMillis, scope, action)

    override fun getFocusedRect(r: Rect?) {
        super.getFocusedRect(r)
        // The rectangle reported for focus and scrolling keeps the superclass values but takes
        // this view's right position as its right edge.
        r?.right = right
    }

    private fun applyTintList(normalColor: Int?, focusedColor: Int?) {
        // The first matching state wins: focused uses focusedColor (white if null), and any
        // unfocused state uses normalColor (gray if null).
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                focusedColor ?: Color.WHITE,
                normalColor ?: Color.GRAY,
            )
        )
        backgroundTintList = colorStateList
    }

    // Uses the active style while the field has text, otherwise the inactive one.
    private fun chooseStyle() {
        val desired = if (hasText) activeStyle else inactiveStyle
        applyStyle(desired)
    }

    private fun applyStyle(style: TextStyle?) {
        if (appliedStyle != style) {
            appliedStyle = style
            applyingStyle = true
            // A null style still counts as a change and sets applyingStyle, but leaves the current
            // text attributes untouched.
            style?.let { textStyle ->
                textStyle.color?.toInt()?.let {
                    setTextColor(it)
                    setHintTextColor(it)
                }

                // With no size in the style, the current pixel size is set again after conversion
                // to sp, so the size stays the same.
                textStyle.size?.toFloat()?.let {
                    val size = TextStyleUtils.scaleTextSize(it, isTelevision)
                    setTextSize(size)
                } ?: setTextSize(TextStyleUtils.pxToSp(textSize))

                // With no spacing in the style, the current letter spacing is assigned again.
                textStyle.letterSpacing?.toFloat()?.let {
                    letterSpacing = TextStyleUtils.toLetterSpacingEm(it, textSize)
                } ?: setLetterSpacing(letterSpacing)

                typeface = TextStyleUtils.loadTypeface("${textStyle.font}.otf", context)

                textStyle.appearance?.let {
                    TextStyleUtils.applyAppearance(this, TextAppearance.parse(it))
                }

                hintSpan = ForegroundColorSpan(inactiveStyle?.color?.toInt() ?: Color.GRAY)
            }
        }
    }

    private fun installEditorActionListener() {
        // The Done action only clears focus; returning false leaves the default editor-action
        // handling in place.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) clearFocus()
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The watcher follows window attachment, so a detached view stops tracking edits and
        // forwarding text.
        if (!listenerAttached) {
            addTextChangedListener(textWatcher)
            listenerAttached = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (listenerAttached) {
            removeTextChangedListener(textWatcher)
            listenerAttached = false
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Leaving the field drops a non-empty suggestion, and applySuggestion then deletes every
        // character after the typed part.
        if (!focused && suggestionText?.isNotEmpty() == true) {
            suggestionText = null
            applySuggestion(editableText)
        }
    }

    // Intercepts the back key before the IME consumes it and hands it to the bound handler, if any.
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up of Back is routed; the handler's Boolean result is returned, and without
        // a handler the superclass decides.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            backButtonHandler?.invoke() ?: super.onKeyPreIme(keyCode, event)
        } else {
            super.onKeyPreIme(keyCode, event)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // The superclass restores the text first; committedLength is then taken from the saved
            // value, replacing any count the watcher made while the text was put back.
            super.onRestoreInstanceState(state.superState)
            suggestionText = state.text
            committedLength = state.cursorPosition
            clearIconKey = state.iconName
        } else {
            super.onRestoreInstanceState(state)
        }
        // The selection is captured here and set again after the style and icon updates, which can
        // move the cursor.
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        applyStyle(if (committedLength == 0) inactiveStyle else activeStyle)
        updateClearIcon()
        setSelection(selectionStart, selectionEnd)
        // Puts the suggestion span back on the text past the typed part if the restored suggestion
        // still matches it.
        applySuggestion(editableText)
    }

    // Removes the suggestion span before saving; the suggestion text itself is saved for restore.
    override fun onSaveInstanceState(): Parcelable? {
        // getSpanStart returns -1 when the span is not attached, which is checked below before
        // reattaching.
        val spanStart = editableText.getSpanStart(hintSpan)
        val spanEnd = editableText.getSpanEnd(hintSpan)
        editableText.removeSpan(hintSpan)
        return SavedState(super.onSaveInstanceState()).also { savedState ->
            savedState.text = suggestionText
            savedState.cursorPosition = committedLength
            savedState.iconName = clearIconKey
            // The span goes back on the live text once the state is captured.
            if (spanStart >= 0) editableText.setSpan(hintSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    // While a suggestion is shown, keeps the selection within the typed part of the text.
    override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
        super.onSelectionChanged(selectionStart, selectionEnd)
        if (suggestionText?.isNotEmpty() == true) {
            // Example with 3 typed characters: a selection from 2 to 6 becomes 2 to 3; the nested
            // call this triggers then changes nothing.
            if (selectionEnd > committedLength) setSelection(selectionStart, committedLength)
            if (selectionStart > committedLength) setSelection(committedLength, selectionEnd)
        }
    }

    // A touch on the visible clear icon clears the field and is turned into a cancel so the field
    // doesn't also handle the same gesture.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // setText(null) also runs the watcher with empty text, which switches to the inactive
        // style and sends an empty string to the debounced listener.
        if (isClearIconTouched(event)) {
            suggestionText = null
            committedLength = 0
            setText(null)
            event.action = MotionEvent.ACTION_CANCEL
            notifyClearVisibility(false)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Same reset as a clear-icon tap, but it also runs applySuggestion and tells the listener
     * false without going through notifyClearVisibility.
     */
    fun clearText() {
        suggestionText = null
        committedLength = 0
        setText(null)
        reapplySuggestion()
        showClearIconListener?.invoke(false)
    }

    // Loads the icon and, when a tint color is set, tints it to that color in place.
    fun loadIcon(searchModel: SearchModel? = null, iconName: String): Drawable? {
        // A clear icon set on searchModel takes precedence over iconName.
        val drawable = iconName.let {
            ResourcesCompat.getDrawable(
                resources,
                Icon.loadVector(searchModel?.iconClear ?: it, resources, context),
                null
            )
        }
        return drawable?.also {
            // mutate keeps the filter off other drawables sharing the same state; with a null
            // tintColor the block exits and the icon stays untinted.
            it.mutate()?.setColorFilter(
                tintColor ?: return@also,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun updateClearIcon() {
        // Only typed characters count; a shown suggestion alone does not make the clear icon
        // visible.
        notifyClearVisibility(committedLength != 0)
    }

    /**
     * The handler returns whether it consumed the Back key.
     */
    fun setBackButtonHandler(action: () -> Boolean) {
        backButtonHandler = action
    }

    // Tracks the typed length, restyles the field and forwards the typed text with a debounce.
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Runs after every user edit, after onTextChanged has already updated committedLength for
        // that edit.
        override fun afterTextChanged(s: Editable) {
            AppLogger.logDebug(this::class.java.simpleName, "afterTextChanged")
            applySuggestion(s)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            AppLogger.logDebug(this::class.java.simpleName, ":: onTextChanged, start=$start, before=$before, count=$count")
            // The count is updated first, since the style, the clear icon and the forwarded text
            // all depend on it.
            adjustCommittedLength(s, before, count)
            hasText = s.length > 0
            chooseStyle()

            if (applyingStyle) {
                // When the edit caused a style change, the cursor moves to the end of the text.
                setSelection(s.length)
            }
            applyingStyle = false

            notifyClearVisibility(committedLength != 0)
            // The lambda reads committedLength when it runs, so the listener receives the typed
            // prefix as it stands then, without suggestion characters.
            applyDebounceAction(scope = this@SearchComponent.getViewScope()) {
                onTextChangeListener?.invoke(s.subSequence(0, committedLength).toString())
            }
        }
    }

    // With the watcher detached, strips the old suggestion span and then either shows the rest of the
    // suggestion after the typed text (when the suggestion starts with it) or drops the suggestion and
    // any text past the typed part, switching to the inactive style once nothing is typed.
    private fun applySuggestion(editable: Editable) {
        AppLogger.logDebug(SearchComponent::class.java.simpleName, "onTextChanged")
        // The left icon is updated before any edit, from the typed count alone.
        updateIcons()

        if (listenerAttached) {
            // Detached so the replace and delete below do not reach onTextChanged or re-enter this
            // method.
            removeTextChangedListener(textWatcher)
            listenerAttached = false
        }
        editable.removeSpan(hintSpan)
        // Nothing changes unless a suggestion exists or text runs past the typed part.
        if (!suggestionText.isNullOrEmpty() || editable.length > committedLength) {
            val selectionStart = selectionStart
            val selectionEnd = selectionEnd

            // Example: typed "cat" (3) and suggestion "Catalog" match ignoring case, so characters
            // 3 onward become "alog", giving "catalog" with the span over 3 to 7. The typed case
            // is kept. With nothing typed, the else branch runs even if a suggestion exists.
            if (committedLength != 0 && suggestionText.orEmpty().startsWith(editable.subSequence(0, committedLength).toString(), ignoreCase = true)) {
                editable.replace(
                    committedLength,
                    editable.length,
                    suggestionText.orEmpty().substring(committedLength, suggestionText.orEmpty().length)
                )
                editable.setSpan(hintSpan, committedLength, editable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                suggestionText = null
                // A mismatch such as typed "cow" against "Catalog" drops the suggestion and
                // truncates the text to the typed part.
                editable.delete(committedLength, editable.length)
                if (committedLength == 0) applyStyle(inactiveStyle)
            }
            // The selection captured before the edit is put back; in onSelectionChanged it is kept
            // within the typed part while a suggestion remains.
            setSelection(selectionStart, selectionEnd)
        }
        if (!listenerAttached) {
            addTextChangedListener(textWatcher)
            listenerAttached = true
        }
    }

    fun reapplySuggestion() = applySuggestion(editableText)

    // A touch hits the clear icon when the icon is shown and the touch lies in the right compound padding.
    private fun isClearIconTouched(event: MotionEvent): Boolean {
        if (!clearIconShown) {
            return false
        }
        // Example: width 600 and right compound padding 80 make any touch with x of 520 or more a
        // tap on the icon.
        return event.x.toInt() >= (width - compoundPaddingRight)
    }

    private fun updateIcons() {
        // Swaps only the left slot, between the search icon and the active icon from bind, and
        // keeps the other three drawables.
        setCompoundDrawablesWithIntrinsicBounds(
            if (committedLength == 0) searchIcon else clearIcon,
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
    }

    // Stores the callbacks, icons and hint, then applies the styles found for the tag: text styles,
    // background tint, icon tint, layout and padding; finally picks the initial style and syncs the clear icon.
    fun bind(
        tag: String,
        searchModel: SearchModel,
        onTextChangeListener: (CharSequence) -> Unit,
        showClearIconListener: (Boolean) -> Unit,
        suppressClearIcon: Boolean?
    ) {
        this.tag = tag
        clearIconKey = searchModel.iconClear
        this.suppressClearIcon = isTrue(suppressClearIcon)
        this.onTextChangeListener = onTextChangeListener
        this.showClearIconListener = showClearIconListener
        // The search icon is always loaded; the active icon is loaded only when the model provides
        // one.
        searchIcon = searchModel.iconSearch.let { ResourcesCompat.getDrawable(resources, it, null) }
        clearIcon = searchModel.iconSearchActive?.let { ResourcesCompat.getDrawable(resources, it, null) }
        hint = searchModel.hint?.text
        setCompoundDrawablesWithIntrinsicBounds(
            searchIcon,
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )

        // With no styling found for the tag, the text styles, tints and layout keep their previous
        // values.
        SearchStyle.fromStyling(tag, stylingManager)?.let { searchStyle ->
            searchStyle.selector.let { style ->
                inactiveStyle = style?.normal?.text
                activeStyle = style?.focused?.text
                val strokeColor = style?.normal?.strokeColor
                val focusedStrokeColor = style?.focused?.strokeColor
                applyTintList(strokeColor, focusedStrokeColor)
                // The same focused stroke color tints icons built through loadIcon.
                tintColor = style?.focused?.strokeColor
            }
            searchStyle.dimensions?.let { layout ->
                layout.resolveStyle(context)?.let {
                    TextStyleUtils.applyLayout(this, it.width, it.height)
                }
            }
            searchStyle.padding?.let { padding ->
                padding.resolveStyle(context)?.let {
                    TextStyleUtils.applyPadding(this, it.start, it.top, it.end, it.bottom)
                }
            }
        }
        // Running these last makes a field that already holds text get the matching style and icon
        // as soon as it is bound.
        chooseStyle()
        updateClearIcon()
    }

    fun setClearIconShown(shown: Boolean) {
        val drawables = compoundDrawables
        // On television the clear icon is never shown, so clearIconShown stays false and touches
        // never count as clears.
        val isShowClearIcon = if (isTelevision) false else shown
        if (isShowClearIcon) {
            // The icon goes in the right slot; if clearIconKey is null or loading fails, the right
            // drawable stays as it was but the field is still marked as showing it.
            clearIconKey?.let { clearIconKey ->
                loadIcon(iconName = clearIconKey)?.let { updatedDrawable ->
                    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], updatedDrawable, drawables[3])
                }
            }
            // The spoken description comes from amcnResources while the icon is shown and is
            // emptied when it is hidden.
            contentDescription = amcnResources.getTitleM15("tts_clear_search")
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3])
            contentDescription = ""
        }
        clearIconShown = isShowClearIcon
    }

    // When the clear icon is suppressed, the icon stays hidden and the clear state goes to the listener;
    // otherwise the icon is shown or hidden and the listener gets false.
    fun notifyClearVisibility(visible: Boolean) {
        // A suppressed field passes the visibility flag to the listener instead of drawing the
        // icon, so the host can show its own control.
        if (suppressClearIcon) {
            setClearIconShown(false)
            showClearIconListener?.invoke(visible)
        } else {
            setClearIconShown(visible)
            showClearIconListener?.invoke(false)
        }
    }

    /**
     * Holds the suggestion (text), committedLength (cursorPosition) and the clear-icon key on top
     * of the superclass state.
     */
    class SavedState : View.BaseSavedState {
        var text: String? = null
        var cursorPosition: Int = 0
        var iconName: String? = null

        constructor(source: Parcel) : super(source) {
            // Values must be read in the same order writeToParcel writes them.
            text = source.readString()
            cursorPosition = source.readInt()
            iconName = source.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeInt(cursorPosition)
            out.writeString(iconName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(source)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
