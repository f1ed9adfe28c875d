/*
 * Re-queues the download for nId from the given endpoint and then records a retry event with the
 * optional analytics metadata. The download manager and tracker are resolved lazily from the
 * downloads Koin component.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

class RetryCommand(
    val nId: String,
    val endpoint: String,
    val analyticsMetadata: AnalyticsMetadataModel?
) : ParcelableCommand(true), DownloadsKoinComponent {

    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsTracker by inject<AnalyticsTracker>()

    override fun execute() {
        // Tracking follows this call, so analytics is sent only when queueDownload does not
        // throw.
        downloadsManager.queueDownload(nId, endpoint)
        // A null analyticsMetadata is handed to the tracker unchanged.
        analyticsTracker.trackDownloadRetry(analyticsMetadata)
    }
}
