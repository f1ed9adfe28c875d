/*
 * Pauses one download by its id, then reports the pause to analytics. The download manager and
 * tracker are injected via Koin and resolved lazily when execute first uses them.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class PauseCommand internal constructor(
    val nId: String,
    val metadata: AnalyticsMetadataModel?
) : ParcelableCommand(true), DownloadsKoinComponent {
    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsManager by inject<AnalyticsTracker>()

    override fun execute() {
        // Pausing comes before tracking, so the event is sent even though this code never checks
        // the outcome.
        getDownloads().pause(nId)
        getAnalytics().trackDownloadPause(metadata)
    }

    private fun getDownloads() = downloadsManager
    private fun getAnalytics() = analyticsManager
}
