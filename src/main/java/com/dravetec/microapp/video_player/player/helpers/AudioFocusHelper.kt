/*
 * Requests and gives up media audio focus for movie playback, and turns the system's focus changes
 * into two callbacks. On API 26 and newer the constructor builds one AudioFocusRequest with this
 * helper as its listener, and requestAudioFocus and abandonAudioFocus both reuse that request.
 * Older versions pass the helper itself with STREAM_MUSIC instead. onAudioFocusChange reports any
 * loss as abandoned, and reports a gain only after a loss, tracked by hasFocus. release clears the
 * manager, the request and the callback, so on API 26+ later request or abandon calls do nothing
 * because focusRequest is null.
 */
package com.dravetec.microapp.video_player.player.helpers

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(private val context: Context) : AudioManager.OnAudioFocusChangeListener {

    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    private var audioFocusChangedCallback: OnAudioFocusChangeCallback? = null

    private var audioManager: AudioManager? = null

    /**
     * Starts true, so a GAIN that arrives before any loss raises no callback. Only a GAIN after
     * LOSS, LOSS_TRANSIENT or LOSS_TRANSIENT_CAN_DUCK calls onAudioFocusGained.
     */
    private var hasFocus = true

    private var playbackAttributes: AudioAttributes? = null

    private var focusRequest: AudioFocusRequest? = null

    /**
     * Builds the request once. Accepting a delayed gain lets the system grant focus later through
     * onAudioFocusChange with GAIN. Pausing when ducked makes the system send
     * LOSS_TRANSIENT_CAN_DUCK to this listener rather than lowering the volume itself.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()

            playbackAttributes?.let {
                focusRequest = AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN
                )
                    .setAudioAttributes(it)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()
            }
        }
    }

    /**
     * Looks the AudioManager up on first use and caches it. release clears the cache, so the next
     * call looks it up again.
     */
    private fun getAudioManager(): AudioManager? {
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        return audioManager
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                getAudioManager()?.abandonAudioFocusRequest(it)
            }
        } else {
            getAudioManager()?.abandonAudioFocus(this)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Permanent loss also abandons the request, so focus has to be requested again. The
            // transient cases below keep the request registered.
            AudioManager.AUDIOFOCUS_LOSS -> {
                abandonAudioFocus()
                audioFocusChangedCallback?.onAudioFocusAbandoned()
                hasFocus = false
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                if (!hasFocus) {
                    audioFocusChangedCallback?.onAudioFocusGained()
                    hasFocus = true
                }
            }

            // Transient losses, ducking included, reach the callback exactly as a permanent loss
            // does.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                audioFocusChangedCallback?.onAudioFocusAbandoned()
                hasFocus = false
            }
        }
    }

    fun release() {
        audioFocusChangeListener = null
        audioManager = null
        playbackAttributes = null
        audioFocusChangedCallback = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = null
        }
    }

    /**
     * The result of the request is discarded. An immediate grant does not call the listener, so
     * the callback only hears about later changes.
     */
    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                getAudioManager()?.requestAudioFocus(it)
            }
        } else {
            getAudioManager()?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    fun setOnAudioFocusChangedCallback(callback: OnAudioFocusChangeCallback) {
        audioFocusChangedCallback = callback
    }

    interface OnAudioFocusChangeCallback {

        fun onAudioFocusAbandoned()

        fun onAudioFocusGained()
    }
}
