/*
 * Removes one download by its id, then records a delete event in analytics. Both dependencies come
 * from Koin and are resolved lazily on first use in execute.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class DeleteCommand internal constructor(
    val nId: String,
    val metadata: AnalyticsMetadataModel?,
    val deleteFromServer: Boolean = false
) : ParcelableCommand(true), DownloadsKoinComponent {
    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsManager by inject<AnalyticsTracker>()

    override fun execute() {
        getDownloads().remove(nId)
        // deleteFromServer only reaches the analytics event; the remove call above gets just the
        // id.
        getAnalytics().trackDownloadDelete(metadata, deleteFromServer)
    }

    private fun getDownloads() = downloadsManager
    private fun getAnalytics() = analyticsManager
}
