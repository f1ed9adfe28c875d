/*
 * Queues a download again for the given id and endpoint, then reports it to analytics. The manager
 * and tracker come from Koin and are resolved lazily on first use.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class RenewCommand internal constructor(
    val nId: String,
    val endpoint: String,
    val metadata: AnalyticsMetadataModel?
) : ParcelableCommand(true), DownloadsKoinComponent {
    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsManager by inject<AnalyticsTracker>()

    override fun execute() {
        // The endpoint is passed to the manager with the id unchanged.
        getDownloads().queueDownload(nId, endpoint)
        // The renewal is logged through trackImpression with the nullable metadata.
        getAnalytics().trackImpression(metadata)
    }

    private fun getDownloads() = downloadsManager
    private fun getAnalytics() = analyticsManager

}
