/*
 * Opens a piece of content by posting an OpenCommandEvent on the shared event bus and then running
 * a caller-supplied analytics callback. Both steps run only when contentId is non-null. The event
 * bus and tracker are Koin injections, resolved lazily.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.eventbus.OpenCommandEvent
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class OpenCommand internal constructor(
    val contentId: String?,
    val title: String?,
    val autoPlay: Boolean = false,
    val imageUrl: String?,
    val subtitle: String?,
    val event: (AnalyticsTracker) -> Unit = {}
) : ParcelableCommand(true), DownloadsKoinComponent {

    // The delegated property gets a JVM getter named getEventBus, which would clash with the
    // function of that name below. This annotation renames the getter.
    @get:JvmName("eventBusValue")
    private val eventBus by inject<OpenCommandEventBus>()
    private val analyticsManager by inject<AnalyticsTracker>()

    override fun execute() {
        // With a null contentId nothing is posted and the callback is skipped.
        this.contentId?.let { contentId ->
            getEventBus().post(
                OpenCommandEvent(
                    contentId,
                    title,
                    autoPlay,
                    screenDesignType = imageUrl,
                    contentId = subtitle
                )
            )
            // The callback runs after the post and gets the injected tracker; the default callback
            // does nothing.
            this.event.invoke(getAnalytics())
        }
    }

    private fun getEventBus() = eventBus
    private fun getAnalytics() = analyticsManager
}
