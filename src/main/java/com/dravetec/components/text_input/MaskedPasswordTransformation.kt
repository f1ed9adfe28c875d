/*
 * Masks a password field by keeping the real text's length while returning an asterisk at every
 * position, so only the display changes.
 */
package com.dravetec.components.text_input

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskedPasswordTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    inner class MaskedCharSequence(private val source: CharSequence) : CharSequence {

        override val length: Int
            get() = source.length

        override fun get(index: Int): Char {
            return '*'
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // Sub-ranges stay masked as well, over the matching slice of the real text.
            return MaskedCharSequence(source.subSequence(startIndex, endIndex))
        }
    }
}
