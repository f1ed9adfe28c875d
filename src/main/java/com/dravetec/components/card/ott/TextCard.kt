/*
 * A text view made focusable for both key and touch navigation, and open for subclasses.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import com.dravetec.components.text.Text

open class TextCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Text(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
