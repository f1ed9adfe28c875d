package com.dravetec.base.extensions

import android.view.View
import android.widget.TextView
import java.util.Locale

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun TextView.setTextOrGone(value: CharSequence?) = setTextOrHide(value)

fun TextView.setOptionalText(value: CharSequence?) = setTextOrHide(value)

fun TextView.bindText(value: CharSequence?) = setTextOrHide(value)

@JvmName("bindTextOf")
fun bindText(textView: TextView, value: CharSequence?) = textView.setTextOrHide(value)

@JvmName("setNullableTextOf")
fun setNullableText(textView: TextView?, value: CharSequence?) {
    textView?.setTextOrHide(value)
}

/**
 * Sets the text as it is; the view's visibility is left alone.
 */
fun TextView.applyText(value: CharSequence?) {
    text = value
}

fun TextView.setTextValue(value: CharSequence?) = applyText(value)

fun TextView.applyTextValue(value: CharSequence?) = applyText(value)

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * "hello big world" becomes "Hello Big World".
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

/**
 * A genre label as a badge shows it: trimmed, first letter upper case.
 */
fun String.formatLabel(): String =
    trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun String.toBadgeLabel(): String = formatLabel()
