/*
 * Maps a content item to a pop-up that shows the download's title and availability message. Its
 * subtitle joins an episodes label, a formatted duration and a readable size with " • ", and any
 * missing part is skipped.
 */
package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.core.extensions.humanReadableByteCount
import com.dravetec.core.mapping.Mapper
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal class DownloadPopUpMapper : Mapper<ContentModel, PopUpModel>() {

    override fun fromDto(dto: ContentModel): PopUpModel {
        return PopUpModel(
            title = dto.details?.textFields?.title,
            subtitle = buildSubtitle(dto),
            description = dto.details?.textFields?.availabilityMessage,
            status = null
        )
    }

    private fun buildSubtitle(dto: ContentModel): String {
        // An explicit subtitle wins; otherwise a series counts its items, so four items give
        // "4 Episodes", and a movie has no episodes label.
        val episodesLabel = dto.details?.textFields?.subtitle
            ?: (if (dto.details?.metadata?.contentSeries != null)
                "${dto.children?.size} Episodes"
            else null)

        val duration = dto.details?.metadata
            ?.durationSeconds
            ?.toInt()
            ?.let { formatDuration(it) }

        // The total size goes through humanReadableByteCount; a missing size simply drops this
        // part.
        val size = dto.details?.totalSize?.toLong()
            ?.let { humanReadableByteCount(it) }

        // For example "4 Episodes", "1h 55m" and a size give "4 Episodes • 1h 55m • <size>"; if
        // all three are missing, the result is an empty string, not null.
        return listOfNotNull(episodesLabel, duration, size).joinToString(" • ")
    }

    companion object {
        /**
         * Converts total seconds to a readable duration string.
         *
         * Examples:
         *   540   → "09m"
         *   6900  → "1h 55m"
         *   148500 → "41h 15m"
         */
        private fun formatDuration(totalSeconds: Int): String {
            // Integer division drops the leftover seconds, so 59 seconds give "00m" and 119
            // seconds give "01m".
            val totalMinutes = totalSeconds / 60
            return when {
                // Hours are not padded but minutes are padded to two digits: 3660 seconds are 61
                // minutes, which gives "1h 01m".
                totalMinutes >= 60 -> {
                    val hours = totalMinutes / 60
                    val minutes = totalMinutes % 60
                    "%1dh %02dm".format(hours, minutes)
                }
                else -> "%02dm".format(totalMinutes)
            }
        }

    }
}
