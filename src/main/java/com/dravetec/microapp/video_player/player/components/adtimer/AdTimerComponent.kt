/*
 * Shows the current ad break's progress in two text views. The caller pushes the ad's number and
 * the time left whenever they change, and nothing is computed or kept here between calls.
 */
package com.dravetec.microapp.video_player.player.components.adtimer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.databinding.AdTimerComponentBinding
import com.dravetec.microapp.video_player.player.FormattingUtils

/** The ad break's counter ("Ad 1 of 3") and the time left in the break. */
class AdTimerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly to this LinearLayout.
     */
    private val binding = AdTimerComponentBinding.inflate(LayoutInflater.from(context), this)

    fun setAdIndex(adNumber: Int, adsCount: Int) {
        binding.adCounterText.text = context.getString(R.string.ad_counter, adNumber, adsCount)
    }

    /**
     * Both string templates are read on each call and handed to FormattingUtils together with the
     * time left; FormattingUtils builds the text.
     */
    fun setRemainingTime(remainingMs: Long) {
        binding.adTimeCountdownText.text = FormattingUtils.formatAdCountdown(
            context.getString(R.string.ad_countdown_minutes_seconds),
            context.getString(R.string.ad_countdown_seconds),
            remainingMs,
        )
    }

    fun applyTextStyle(style: TextStyle?) {
        // Both texts get the same style, and a null style is passed on to each as it is.
        binding.adCounterText.applyTextStyle(style)
        binding.adTimeCountdownText.applyTextStyle(style)
    }
}
