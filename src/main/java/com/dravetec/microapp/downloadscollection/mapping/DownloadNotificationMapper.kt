package com.dravetec.microapp.downloadscollection.mapping

import android.content.Context
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.VideoDownloadStatus
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.notifications.NotificationContent
import com.dravetec.core.notifications.NotificationContentData
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.TextDto
import com.dravetec.microapp.R

/**
 * Builds the notification for a download status change; content without analytics metadata yields
 * a default NotificationContent.
 */
internal class DownloadNotificationMapper(
    private val messagesProvider: MessagesProvider,
    private val context: Context
) : Mapper<VideoDownloadStatus<ContentModel>, NotificationContent>() {

    override fun fromDto(dto: VideoDownloadStatus<ContentModel>): NotificationContent {

        val dtoData: AnalyticsMetadataModel? = dto.videoData.details?.analyticsMetadata
        val dtoText: TextDto? = dto.videoData.details?.text

        // The show id used as the notification target comes from the analytics metadata, so
        // without it the default content is returned.
        return if (dtoData != null) {
            NotificationContent(
                dtoData.showTitle + dtoData.episodeTitle,
                when {
                    // Server-provided messages take precedence; the bundled string resource is
                    // used when messages or the key are missing.
                    dto.downloadStatus is DownloadState.Paused ->
                        messagesProvider.getLanguageMessages()?.getTitle("download_finished")
                            ?: context.getString(R.string.download_finished)

                    else -> messagesProvider.getLanguageMessages()?.getTitle("download_failed")
                        ?: context.getString(R.string.download_failed)
                },
                dtoText?.prefix?.let {
                    "${dtoText.prefix} ${dtoText.subtitle}"
                } ?: run {
                    // Reached only when prefix is null; prefix "A" with subtitle "B" would instead
                    // give "A B".
                    dtoText?.title
                },
                notificationStatus =
                when (dto.downloadStatus) {
                    is DownloadState.Paused -> NotificationContent.NotificationStatus.DONE
                    is DownloadState.Failed -> NotificationContent.NotificationStatus.FAILED
                    else -> NotificationContent.NotificationStatus.NONE
                },
                targetData = NotificationContentData(dtoData.showId)
            )
        } else
            NotificationContent()
    }
}
