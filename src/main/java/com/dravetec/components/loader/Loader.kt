/*
 * Loader is a FrameLayout holding one centred, indeterminate ProgressBar. show and hide toggle the
 * visibility of the whole view, and the spinner never stops. setup only stores the config, which
 * callers read through config.
 */
package com.dravetec.components.loader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.dravetec.components.loader.model.LoaderConfig

/**
 * An indeterminate spinner that shows while loading.
 */
open class Loader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val spinner = ProgressBar(context).apply { isIndeterminate = true }

    init {
        // WRAP_CONTENT with CENTER gravity keeps the spinner at its natural size in the middle of
        // the frame.
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    var config: LoaderConfig? = null
        private set

    fun setup(styleKey: String? = null, config: LoaderConfig) {
        this.config = config
    }

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
