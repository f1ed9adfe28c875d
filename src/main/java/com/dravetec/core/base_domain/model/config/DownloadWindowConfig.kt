package com.dravetec.core.base_domain.model.config

/**
 * How long before expiry a download or a trial counts as ending, and how long a download stays
 * available after it was made (downloadWindow) or first played (playbackWindow), in milliseconds.
 */
class DownloadWindowConfig(val expiryWindow: ExpiryWindow? = null) {
    class ExpiryWindow(
        val durationMillis: Long? = null,
        val downloadWindow: Long? = null,
        val playbackWindow: Long? = null,
    )
}
