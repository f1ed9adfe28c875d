/* Stand-in for Google's PAL SDK (not served by any registry): a loaded nonce, recording the playback signals sent for it. */
package com.google.ads.interactivemedia.pal

class NonceManager internal constructor(val request: NonceRequest, val nonce: String) {
    /** The playback signals sent, in order: "start" and "end". */
    val sentSignals = mutableListOf<String>()

    fun sendPlaybackStart() {
        sentSignals += "start"
    }

    fun sendPlaybackEnd() {
        sentSignals += "end"
    }
}
