/*
 * Turns download state changes into notifications. Nothing is observed until startObserving runs.
 * It launches a coroutine in the given scope and asks the download manager for downloads that pass
 * DownloadEventFilter. Each status goes through the mapper, and statuses it maps to null are
 * dropped. The handler gets each resulting notification on the main dispatcher. Every call starts
 * another independent collection, which stops when the scope is cancelled.
 */
package com.dravetec.microapp.downloadscollection.notifications

import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.VideoDownloadStatus
import com.dravetec.core.notifications.NotificationContent
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.downloadscollection.mapping.DownloadNotificationMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadNotificationsProvider(
    val downloads: DownloadManager<ContentModel>,
    val downloadToNotificationMapper: DownloadNotificationMapper,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Only Failed and Completed states reach the mapper: a download that fails or finishes gets a
     * notification, no other download state does.
     */
    object DownloadEventFilter : (DownloadState) -> Boolean {
        override fun invoke(state: DownloadState) = when (state) {
            is DownloadState.Failed -> true
            is DownloadState.Completed -> true
            else -> false
        }
    }

    /**
     * Mapping starts only when collect is called, and each collect subscribes to the source flow
     * again.
     */
    private class MappedNotificationFlow(
        private val flow: Flow<VideoDownloadStatus<ContentModel>>,
        private val provider: DownloadNotificationsProvider
    ) : Flow<NotificationContent> {

        override suspend fun collect(collector: FlowCollector<NotificationContent>) {
            flow.collect(MappingFlowCollector(collector, provider))
        }
    }

    private class MappingFlowCollector(
        private val collector: FlowCollector<NotificationContent>,
        private val provider: DownloadNotificationsProvider
    ) : FlowCollector<VideoDownloadStatus<ContentModel>> {
        override suspend fun emit(value: VideoDownloadStatus<ContentModel>) {
            // A null result means this status gets no notification, so it is skipped instead of
            // emitted.
            val notification = provider.downloadToNotificationMapper.convert(value)
            if (notification != null) {
                collector.emit(notification)
            }
        }
    }

    private class NotificationFlowCollector(
        private val notificationsEmitter: NotificationHandler
    ) : FlowCollector<NotificationContent> {

        override suspend fun emit(value: NotificationContent) {
            // emit suspends until the handler returns on the main thread, so notifications reach
            // it one at a time and in arrival order.
            withContext(Dispatchers.Main) {
                notificationsEmitter.onNotification(value)
            }
        }
    }

    fun startObserving(notificationsEmitter: NotificationHandler) {
        coroutineScope.launch {
            // The provider is passed explicitly because the nested classes are not inner and need
            // it to reach the mapper.
            val flow = MappedNotificationFlow(downloads.observeDownloads(DownloadEventFilter), this@DownloadNotificationsProvider)
            flow.collect(NotificationFlowCollector(notificationsEmitter))
        }
    }
}
