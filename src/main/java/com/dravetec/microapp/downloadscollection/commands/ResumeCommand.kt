/*
 * Resumes a download by its nId and then reports the resume to analytics. Both collaborators come
 * from the downloads Koin component and are resolved the first time execute touches them.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

class ResumeCommand(
    val nId: String,
    val analyticsMetadata: AnalyticsMetadataModel?
) : ParcelableCommand(true), DownloadsKoinComponent {

    /**
     * Both are lazy Koin delegates, so a missing binding surfaces on the first execute, not at
     * construction.
     */
    private val downloadsManager by inject<DownloadManager<*>>()
    private val analyticsTracker by inject<AnalyticsTracker>()

    override fun execute() {
        // The download resume is tracked only if this call returns without throwing.
        downloadsManager.retry(nId)
        analyticsTracker.trackDownloadResume(analyticsMetadata)
    }
}
