/*
 * Drives the VOD timeline through two bars in seekContainer: a drawn progress bar that follows the
 * player and a SeekBar the viewer drags. setDuration should come first, because setCurrentTime's
 * progress and the seek bar's max both come from the stored durationMs. While a drag is in
 * progress, player updates move only the drawn bar and the time text. Drag positions pick a
 * preview from the map given to setThumbnails, and the listener is called once, when the drag
 * ends.
 */
package com.dravetec.microapp.video_player.player.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import java.util.concurrent.TimeUnit
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dravetec.components.button.Button
import com.dravetec.components.image.model.ImageModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.microapp.video_player.databinding.DurationBarBinding

/**
 * The VOD seek bar: the played part of the video, the elapsed time, and while the viewer drags it
 * the scrub thumbnail nearest that position. The seek goes to the listener when the drag ends.
 */
class DurationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DurationBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var durationMs = 0L
    private var thumbnails: Map<Long, String> = emptyMap()
    /**
     * True from the start to the end of a user drag; setCurrentTime reads it so player updates
     * don't pull the thumb away from under the finger.
     */
    private var isTracking = false

    var onSeekListener: ((positionMs: Long) -> Unit)? = null

    val menuButton: Button
        get() = binding.menuBtn

    init {
        binding.thumbnail.isVisible = false
        binding.seekContainer.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by setCurrentTime fires this callback too, with fromUser false, so
                // only the viewer's drags show a preview.
                if (fromUser) showThumbnail(progressToTime(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Hides the preview and then reports the final position in ms; with no listener
                // set, the drag moves the bar but nothing seeks.
                isTracking = false
                binding.thumbnail.isVisible = false
                onSeekListener?.invoke(progressToTime(seekBar.progress))
            }
        })
    }

    /**
     * For example, 125,400 ms gives a max of 125, and anything under 1,000 ms gives 0.
     */
    fun setDuration(durationMs: Long) {
        this.durationMs = durationMs
        binding.seekContainer.progressBar.setVideoDuration(durationMs)
        // The bar counts whole seconds, as PlayerProgressBar does.
        binding.seekContainer.seekBar.max = TimeUnit.MILLISECONDS.toSeconds(durationMs).toInt()
    }

    fun setCurrentTime(currentTimeMs: Long, currentTimeFormatted: String?) {
        val progress = PlayerProgressBar.timeToProgress(currentTimeMs, durationMs)
        binding.seekContainer.progressBar.setProgress(progress)
        // The drawn bar always follows the player, but the SeekBar is left alone while the viewer
        // holds it.
        if (!isTracking) binding.seekContainer.seekBar.progress = progress
        binding.timeText.text = currentTimeFormatted
    }

    fun setAdMarkers(adMarkers: List<Float>?) {
        binding.seekContainer.progressBar.setAdMarkers(adMarkers)
    }

    fun applyStyle(style: ButtonStyle?) {
        binding.seekContainer.progressBar.applyStyle(style)
    }

    /** Scrub thumbnails by their position in ms. */
    fun setThumbnails(thumbnails: Map<Long, String>) {
        this.thumbnails = thumbnails
    }

    fun showHint(show: Boolean) {
        // These views are nullable in the binding, so where a layout variant lacks them the call
        // does nothing.
        binding.hint?.isVisible = show
        binding.hintIcon?.isVisible = show
    }

    /**
     * Converts back from the seek bar's seconds scale: progress 90 becomes 90,000 ms.
     */
    private fun progressToTime(progress: Int): Long = TimeUnit.SECONDS.toMillis(progress.toLong())

    private fun showThumbnail(positionMs: Long) {
        // Takes the latest thumbnail at or before the position: with keys 0, 10,000 and 20,000 and
        // a position of 15,000 ms, it takes the URL at 10,000. If no key is that early, it returns
        // and leaves the preview as it was.
        val url = thumbnails.keys.filter { it <= positionMs }.maxOrNull()?.let { thumbnails[it] } ?: return
        binding.thumbnail.setImage(ImageModel(url = url))
        binding.thumbnail.isVisible = true
    }

}
