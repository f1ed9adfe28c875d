/*
 * Builds a notification from a video download status. The title joins the show and episode titles,
 * and the message is a "finished" or "failed" text. The subtitle is the season and episode number
 * with the subtitle, or else the plain title. The type marks the download as done, failed or
 * neither. Each message is taken from the MessagesProvider first, with the app's string resources
 * through the Context as the fallback.
 */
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

class DownloadNotificationMapper(
    private val messagesProvider: MessagesProvider,
    private val context: Context
) : Mapper<VideoDownloadStatus<ContentModel>, NotificationContent>() {

    override fun fromDto(dto: VideoDownloadStatus<ContentModel>): NotificationContent {

        val dtoData: AnalyticsMetadataModel? = dto.videoData.details?.metadata
        val dtoText: TextDto? = dto.videoData.details?.textFields

        // Without analytics metadata the result is an empty NotificationContent, even for a
        // completed download, so every other field depends on metadata being present.
        return if (dtoData != null) {
            // The title joins the two parts with no separator, so "Show" and "Pilot" give
            // "ShowPilot"; a series id that is not numeric gives null in the content data.
            NotificationContent(
                dtoData.showTitle + dtoData.episodeTitle,
                when {
                    // Every status other than Completed, including states that are neither
                    // finished nor failed, gets the failed message here, while the type below
                    // gives NONE for those.
                    dto.downloadStatus is DownloadState.Completed ->
                        messagesProvider.getLanguageMessages()?.getTitle("download_finished")
                            ?: context.getString(R.string.download_finished)

                    else -> messagesProvider.getLanguageMessages()?.getTitle("download_failed")
                        ?: context.getString(R.string.download_failed)
                },
                dtoText?.seasonEpisodeNumber?.let {
                    "${dtoText.seasonEpisodeNumber} ${dtoText.subtitle}"
                } ?: run {
                    // Reached only when the season and episode are null; "S1 E2" with subtitle
                    // "B" would instead give "S1 E2 B".
                    dtoText?.title
                },
                type =
                when (dto.downloadStatus) {
                    is DownloadState.Completed -> NotificationContent.NotificationStatus.DONE
                    is DownloadState.Failed -> NotificationContent.NotificationStatus.FAILED
                    else -> NotificationContent.NotificationStatus.NONE
                },
                contentData = NotificationContentData(dtoData.seriesNid?.toIntOrNull())
            )
        } else
            NotificationContent()
    }
}
