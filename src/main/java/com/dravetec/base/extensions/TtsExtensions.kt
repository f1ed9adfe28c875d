package com.dravetec.base.extensions

import android.view.View
import android.widget.TextView
import com.dravetec.base.common.TTSModel

/**
 * The view is announced with the model's speech text; without one it keeps its description.
 */
fun View.bindTts(tts: TTSModel?) {
    tts?.speechText?.let { contentDescription = it }
}

@JvmName("bindTtsOf")
fun bindTts(view: View, tts: TTSModel?) = view.bindTts(tts)

fun View.setTts(tts: TTSModel?) = bindTts(tts)

fun View.setTTSModel(tts: TTSModel?) = bindTts(tts)

fun View.applyTtsModel(tts: TTSModel?) = bindTts(tts)

fun View.setTTSContentDescription(tts: TTSModel?) = bindTts(tts)

fun View.setSpeechText(tts: TTSModel?) = bindTts(tts)

fun View.bindSpeechText(tts: TTSModel?) = bindTts(tts)

fun View.setContentDescriptionFromTts(tts: TTSModel?) = bindTts(tts)

@JvmName("applyContentDescriptionOf")
fun applyContentDescription(view: View, tts: TTSModel?) = view.bindTts(tts)

/**
 * Static forms of the view helpers, for callers that name the holder.
 */
object ViewExtensions {
    @JvmStatic
    fun bindTts(view: View, tts: TTSModel?) = view.bindTts(tts)

    @JvmStatic
    fun setTextOrGone(view: TextView, value: CharSequence?) = view.setTextOrHide(value)

    @JvmStatic
    fun bindText(view: TextView, value: CharSequence?) = view.setTextOrHide(value)

    @JvmStatic
    fun setText(view: TextView, value: CharSequence?) = view.applyText(value)
}
