/*
 * Counts a program's progress forward in one-second steps. Each tick adds 1000 ms to the shared
 * elapsed reference, recomputes the percentile against duration and redraws the card's progress
 * view, and finishing hands control back to the card's updateProgress.
 */
package com.dravetec.components.card.ott

import android.os.CountDownTimer
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.core.utils.AppUtils
import kotlin.jvm.internal.Ref

class ProgressCountDownTimer(
    millisInFuture: Long,
    private val elapsed: Ref.LongRef,
    private val progress: ProgressBarModel,
    private val duration: Long,
    private val card: LiveChannelOttCard,
    private val currentDuration: Long?
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        card.updateProgress(progress, currentDuration)
    }

    override fun onTick(millisUntilFinished: Long) {
        // The counter is a shared Ref, so the code that created the timer sees the advanced value.
        elapsed.element += 1000
        progress.percentile =
            AppUtils.percentageOf(total = duration, fraction = elapsed.element)
        card.binding.progressView.setProgress(model = progress)
    }
}
