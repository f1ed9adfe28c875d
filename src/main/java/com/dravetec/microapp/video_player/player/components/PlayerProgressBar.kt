/*
 * Draws a horizontal playback bar as canvas lines: a background track, short ad-marker segments, a
 * filled progress segment and an optional circular thumb, all centred vertically. Progress is kept
 * in whole seconds of playback and scaled against the duration in seconds, while ad markers are
 * scaled against the raw duration value. The setters store state and call invalidate or
 * requestLayout. onDraw reapplies the current height as stroke width on every pass, so style and
 * size changes can arrive in any order.
 */
package com.dravetec.microapp.video_player.player.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.microapp.video_player.R
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class PlayerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    companion object {
        const val MAX_PROGRESS: Int = 1000

        private const val DEFAULT_PROGRESS_HEIGHT = 8
        private const val AD_MARKER_WIDTH = 8

        /**
         * Maps a progress value in seconds back to milliseconds by multiplying by the duration's
         * milliseconds per whole second; progress 30 with duration 120000 gives 30 * 120000 / 120
         * = 30000.
         */
        fun progressToTime(progress: Long, duration: Long): Long {
            return progress * duration / TimeUnit.MILLISECONDS.toSeconds(duration)
        }

        /**
         * Converts a playback time in milliseconds to whole seconds through its fraction of the
         * duration; time 30000 with duration 120000 gives 0.25 * 120 = 30, truncated by toInt.
         */
        fun timeToProgress(time: Long, duration: Long): Int {
            return ((time.toFloat() / duration) * TimeUnit.MILLISECONDS.toSeconds(duration)).toInt()
        }
    }

    private val backgroundPaint = Paint().apply {
        color = 0xb3979797.toInt()
        isAntiAlias = true
    }

    private var primaryPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    private var adMarkersPaint: Paint = Paint()

    private var thumbPaint = Paint().apply {
        color = 0xb3979797.toInt()
        isAntiAlias = true
    }

    private var showThumb: Boolean = false
    private var progress: Int = 0
    private var videoDuration: Long = 0L

    private var progressHeight: Int = DEFAULT_PROGRESS_HEIGHT
    /**
     * The thumb diameter is the bar height times an integer factor from resources, and
     * setProgressHeight recomputes it.
     */
    private var thumbSize: Int =
        DEFAULT_PROGRESS_HEIGHT * context.resources.getInteger(R.integer.controls_progress_bar_thumb_size_koef)

    private var adMarkers: MutableList<Float> = mutableListOf()
    private var rounded: Boolean = false

    /**
     * Only colours present in the style are applied, and a null style or field keeps the previous
     * colour. The selected background colours both the progress fill and the thumb.
     */
    fun applyStyle(style: ButtonStyle?) {
        style?.normal?.background?.toInt()?.let { backgroundPaint.color = it }
        style?.normal?.strokeColor?.toInt()?.let { adMarkersPaint.color = it }
        style?.selected?.background?.toInt()?.let {
            primaryPaint.color = it
            thumbPaint.color = it
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        primaryPaint.strokeWidth = progressHeight.toFloat()
        backgroundPaint.strokeWidth = progressHeight.toFloat()
        adMarkersPaint.strokeWidth = progressHeight.toFloat()

        // Draw the background bar
        val y = height.toFloat() / 2
        // Round caps grow each line end by half the stroke width, so the track is pulled in to
        // keep the caps inside the view.
        val startPos = if (rounded) (progressHeight / 2).toFloat() else 0f
        val endPos = if (rounded) (width - progressHeight).toFloat() else width.toFloat()
        // The track is drawn first so the markers and progress paint over it. Each marker starts
        // at its share of videoDuration across the width and is AD_MARKER_WIDTH pixels long;
        // marker 60000 with duration 120000 on a 400 px view spans 200 to 208.
        canvas.drawLine(startPos, y, endPos, y, backgroundPaint)

        // Draw the ad markers, if any
        adMarkers?.forEach { adMarker ->
            canvas.drawLine(
                adMarker / videoDuration * width,
                y,
                adMarker / videoDuration * width + AD_MARKER_WIDTH,
                y,
                adMarkersPaint
            )
        }

        // Draw the progress bar
        var currentPos = (progress.toFloat() /
                TimeUnit.MILLISECONDS.toSeconds(videoDuration)) * width
        // The progress end is progress over the duration in seconds times the width; progress 30,
        // duration 120000 and width 400 give 100. When rounded, it is clamped between startPos and
        // the track's end.
        if (rounded) {
            currentPos = max(min(currentPos, (width - progressHeight).toFloat()), startPos)
        }

        canvas.drawLine(startPos, y, currentPos, y, primaryPaint)

        // Draw the thumb
        val thumbPos = max(currentPos, (thumbSize / 2).toFloat())
        // The thumb centre stays at least one radius from the left edge so the circle is not cut
        // off at zero progress.
        if (showThumb) {
            canvas.drawCircle(thumbPos, y, (thumbSize / 2).toFloat(), thumbPaint)
        }
    }

    /**
     * Removes only the first equal value and does not invalidate, so the marker stays drawn until
     * the next redraw.
     */
    fun removeAdMarker(value: Float) {
        adMarkers.remove(value)
    }

    /**
     * Mark parts of the slider with the ad-markers [adMarkers].
     */
    fun setAdMarkers(adMarkers: List<Float>?) {
        // A null list keeps the current markers but still redraws. A non-null list is copied, so
        // later changes by the caller do not reach this view.
        adMarkers?.let {
            this.adMarkers = it.toMutableList()
        }
        invalidate()
    }

    /**
     * Defines whether drawing rounded corner rect
     */
    fun setIsRounded(rounded: Boolean) {
        this.rounded = rounded
        // Ad-marker caps are left as they are, so only the track and progress ends become rounded.
        backgroundPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.SQUARE
        primaryPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.SQUARE
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setProgressHeight(progressHeight: Int) {
        this.progressHeight = progressHeight
        thumbSize = progressHeight * context.resources.getInteger(R.integer.controls_progress_bar_thumb_size_koef)
        requestLayout()
    }

    fun setShowThumb(showThumb: Boolean) {
        this.showThumb = showThumb
        requestLayout()
    }

    /**
     * Does not trigger a redraw; the new duration is used on the next onDraw, for example after
     * setProgress.
     */
    fun setVideoDuration(videoDuration: Long) {
        this.videoDuration = videoDuration
    }
}
