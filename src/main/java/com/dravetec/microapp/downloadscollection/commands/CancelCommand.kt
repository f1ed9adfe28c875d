/*
 * Cancels one download by its id, then reports the cancellation to analytics. The download manager
 * and tracker are injected through Koin and resolved lazily, the first time execute touches them.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class CancelCommand internal constructor(
    val nId: String,
    val metadata: AnalyticsMetadataModel?
) : ParcelableCommand(true), DownloadsKoinComponent {
    /**
     * The star projection works because this command only passes the id to the manager.
     */
    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsManager by inject<AnalyticsTracker>()

    override fun execute() {
        // Cancelling comes before tracking, and the nullable metadata goes to the tracker
        // unchanged.
        getDownloads().cancel(nId)
        getAnalytics().trackDownloadCancel(metadata)
    }

    private fun getDownloads() = downloadsManager
    private fun getAnalytics() = analyticsManager
}
