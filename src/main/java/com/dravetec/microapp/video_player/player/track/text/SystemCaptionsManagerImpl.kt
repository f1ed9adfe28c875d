package com.dravetec.microapp.video_player.player.track.text

import android.content.Context
import android.view.accessibility.CaptioningManager

/**
 * Reads the device's accessibility caption setting.
 */
class SystemCaptionsManagerImpl(private val context: Context) : SystemCaptionsManager {
    override fun isSystemCaptionsEnabled(): Boolean =
        (context.getSystemService(Context.CAPTIONING_SERVICE) as? CaptioningManager)?.isEnabled == true
}
