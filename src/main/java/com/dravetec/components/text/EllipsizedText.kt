/*
 * Shortens text that would need more than maxLines lines and ends it with a clickable suffix.
 * onMeasure estimates the line count first. When the count is over the limit, it lays the text out
 * with buildLayout, cuts it with TextUtils.ellipsize, appends the suffix and passes the result to
 * buildSpannedText. buildSpannedText puts a ClickableSpan on the suffix and caches the spanned
 * text. Until bindText has run, a tap on the suffix calls nothing and the suffix keeps the paint's
 * color.
 */
package com.dravetec.components.text

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.dravetec.base.extensions.bindViewModel
import com.dravetec.components.text.model.StyleModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.di.AppKoinComponent
import com.dravetec.helpers.SelectionMovementMethod
import org.koin.core.component.inject
import kotlin.math.ceil

class EllipsizedText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Text(context, attrs, defStyleAttr), AppKoinComponent {

    private val amcnResources: AmcnResources by inject()

    private val stylingManager: StylingManager by inject()

    private var ellipsisClickListener: (() -> Unit)? = null
    private var textModel: StyleModel? = null
    /**
     * Read once while the view is constructed, so a later change to the title does not reach an
     * existing view.
     */
    private val ellipsisSuffix = amcnResources.getTitle("ellipsis_more") ?: " MORE"
    private var spannedText: SpannableString? = null


    /**
     * onMeasure sums this layout's line widths to find how much room the text may fill. The pre-M
     * constructor takes no max-lines argument, so on those versions the line count is not limited
     * by maxLines.
     */
    fun buildLayout(width: Int): StaticLayout {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setMaxLines(maxLines).setIncludePad(false)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier).build()
        } else {
            StaticLayout(
                text, 0, text.length, paint, width, Layout.Alignment.ALIGN_CENTER,
                lineSpacingMultiplier, lineSpacingExtra, false, TextUtils.TruncateAt.END, width
            )
        }
    }

    fun buildSpannedText(text: String): SpannableString {
        // Returns the cached instance for unchanged text, so repeated measures don't rebuild spans
        // or reset the movement method. The text must end with ellipsisSuffix, because the span
        // covers its last ellipsisSuffix.length characters.
        return if (spannedText != null && spannedText?.toString() == text) {
            spannedText!!
        } else {
            val spaceEnd = SpannableString(text)
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ellipsisClickListener?.invoke()
                }

                // Replaces the link look: no underline, the stroke color of the focused or normal
                // state, and that state's font.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    val model: ButtonStyle? = textModel?.buttonStyle
                    val state: StyleState? = if (isFocused) model?.focused else model?.normal
                    val color: Int? = state?.strokeColor?.toInt()
                    if (color != null)
                        ds.color = color

                    val font: String? = state?.text?.font
                    ds.typeface = loadTypeface(font, context)

                }
            }
            spaceEnd.setSpan(
                span, text.length - ellipsisSuffix.length,
                text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            highlightColor = Color.TRANSPARENT // Hide the selection highlight
            movementMethod = SelectionMovementMethod(text.length - ellipsisSuffix.length, text.length)
            spannedText = spaceEnd
            spaceEnd
        }
    }

    // Spaces standing for the room lost when words wrap to the next line
    fun wrapText(text: String, maxLines: Int): String {
        // length is the average number of characters per line. Example: "aaa bbbb cc" with
        // maxLines 2 gives length 5. "aaa" brings the count to 4. "bbbb" overruns to 8 and adds 4
        // - (5 - 8) = 7 spaces. "cc" overruns to 7 and adds 4, so the result is 11 spaces. A
        // maxLines of 0 divides by zero.
        val textSplit: Array<String> = text.split(" ").toTypedArray()
        val length: Int = text.length / maxLines
        var wrappedText = ""
        var charsInLine = 0

        for (word in textSplit) {
            charsInLine += word.length
            if (charsInLine > length) {
                wrappedText += " ".repeat((word.length - (length - charsInLine)))
                charsInLine = word.length
            } else if (charsInLine == length) {
                charsInLine = 0
                continue
            }
            charsInLine++
        }

        return wrappedText
    }

    /**
     * The text argument serves only as the key for StyleModel.fromKey and does not replace the
     * shown content. The stored model later supplies the suffix color and font.
     */
    fun bindText(text: String?, viewModel: TextModel?, ellipsisClickListener: () -> Unit) {
        this.ellipsisClickListener = ellipsisClickListener
        textModel = StyleModel.fromKey(text, stylingManager)
        textModel?.textStyle?.let { textStyle ->
           this.applyTextStyle(textStyle)
        }
        bindViewModel(this, viewModel?.viewStyle)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - (compoundPaddingStart + compoundPaddingEnd)
        val safeWidth = width.coerceAtLeast(0)
        var totalLineLength = 0


        val wrappedText = wrapText(text.toString(), maxLines)
        // With safeWidth 0 the float division gives Infinity, and ceil(...).toInt() turns that
        // into Int.MAX_VALUE.
        val textWidth = paint.measureText("$wrappedText$text") / safeWidth // Complete length with line by line invisible char

        val calculatedLines = ceil(textWidth).toInt() // Split full length into separate lines

        // Skipped when the text already equals the cached spanned result. setText below triggers
        // another measure, which would otherwise shorten the text again.
        if (calculatedLines > maxLines && text.toString() != spannedText?.toString()) {
            val suffixLength = paint.measureText(ellipsisSuffix)
            val layout = buildLayout(safeWidth)
            for (i in 0 until layout.lineCount) {
                layout.getLineWidth(i).toInt().let { totalLineLength += it }
            }

            // Example: lines of 300, 300 and 250 px with a 60 px suffix give 790 px for the cut
            // text before the suffix is added.
            val targetWidth = totalLineLength - suffixLength
            val ellipsizedText = TextUtils.ellipsize(text, paint, targetWidth, TextUtils.TruncateAt.END).toString() +
                    ellipsisSuffix
            if (layout.lineCount >= maxLines)
                setText(buildSpannedText(ellipsizedText))
        }
        // Runs after setText, so the shortened text is what gets measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
