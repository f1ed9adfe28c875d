package com.dravetec.core.vm

import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * View model that reports its screen view to analytics under its page type.
 */
abstract class AbstractViewModel : DisposableViewModel() {
    abstract val analytics: AnalyticsTracker

    open var pageTypeAnalytics: String? = null

    /**
     * Tracks the screen view; a reload is reported with the same metadata.
     */
    open fun requestScreenViewEvent(metadata: AnalyticsMetadataModel? = null, isReload: Boolean = false) {
        analytics.screenViewEvent(metadata, pageTypeAnalytics)
    }
}
