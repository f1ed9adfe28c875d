package com.dravetec.components.text

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.pxToSp
import com.dravetec.core.utils.AppLogger

/**
 * Shrinks the text size after measuring, so that no single word is wider than the width inside the padding.
 */
class AutoSizeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Text(context, attrs, defStyleAttr) {
    companion object

    private val measurePaint by lazy { Paint() }

    // Size in px set from outside, and the size in px last applied by onMeasure.
    private var baseTextSize = -1f
    private var autoSizedTextSize = -1f

    /**
     * Splits on runs of whitespace, commas and periods, and returns true if any word drawn at
     * fontSize is wider than maxWidth. Empty text yields one empty word of width 0, so the result
     * is false.
     */
    fun hasOversizedWord(text: String, maxWidth: Int, fontSize: Float): Boolean {
        val words = text.split("[\\s,.]+".toRegex())
        var foundBiggerWord = false

        val font: String = getFont() + ".otf"
        val typeface = TextStyleUtils.typefaceFor(font, context)
        measurePaint.typeface = typeface

        for (word in words) {
            measurePaint.textSize = fontSize
            val width = measurePaint.measureText(word)
            if (width > maxWidth) {
                AppLogger.logDebug("${AutoSizeText::class.java.simpleName}", "Found too big word - $word, decreasing text size.")
                foundBiggerWord = true
            }
        }

        return foundBiggerWord
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so that measuredWidth holds the width given by the parent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        AppLogger.logDebug(AutoSizeText::class.java.simpleName, "AutoSize text view onMeasure.")
        // Check if the text contains any word that is too long to fit within the view
        val availableWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Start from the size set from outside, so the size can grow again when the width grows.
        if(textSize != autoSizedTextSize) baseTextSize = textSize
        if(availableWidth > 0 && (textSize != baseTextSize || hasOversizedWord(text.toString(), availableWidth, baseTextSize))){
            AppLogger.logDebug(AutoSizeText::class.java.simpleName, "Too long word found, resizing the textview.")
            // Set a smaller text size in steps of 1px until all words fit
            var fontSize = baseTextSize
            // Steps down 1px at a time and stops at the first size where every word fits, or before
            // the size would reach 0 or below.
            while(hasOversizedWord(text.toString(), availableWidth, fontSize))
            {
                if(fontSize - 1 <= 0){
                    break
                }
                fontSize -= 1
            }
            // textSize is in px, but assigning textSize takes sp. Converting back stops the size
            // being scaled a second time.
            val finalTextSize = pxToSp(context, fontSize)
            AppLogger.logDebug(AutoSizeText::class.java.simpleName, "Final text size - $finalTextSize")
            this.textSize = finalTextSize
            autoSizedTextSize = textSize
        }


    }
}
