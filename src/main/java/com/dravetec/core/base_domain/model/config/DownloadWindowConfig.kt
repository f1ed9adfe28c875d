package com.dravetec.core.base_domain.model.config

/**
 * How long before expiry a download or a trial counts as ending.
 */
class DownloadWindowConfig(val expiryWindow: ExpiryWindow? = null) {
    class ExpiryWindow(val durationMillis: Long? = null)
}
