/*
 * Processes the loaded VideoModel for one download id. It builds a player video from the model's
 * JSON, stores that JSON and an estimated size, and starts the download only when free disk space
 * covers the estimate.
 */
package com.dravetec.downloads

import com.dravetec.core.downloads.DownloadState
import com.dravetec.domain.model.video.VideoModel
import com.brightcove.player.edge.VideoParser
import io.reactivex.rxjava3.functions.Consumer

class DownloadConsumer(
    private val downloads: DownloadsImpl,
    private val downloadId: String,
) : Consumer<VideoModel> {
    override fun accept(it: VideoModel) {
        try {
            val video = VideoParser.buildVideoFromJSON(it.json, downloads.getCatalog()?.eventEmitter)

            downloads.getDao().updateFilePath(downloadId, it.json.toString())

            // Without a catalog the estimate is 0, so the space check below always passes.
            val estimatedSizeBytes = downloads.getCatalog()?.estimateSize(video) ?: 0L
            downloads.getDao().updateTotalBytes(downloadId, estimatedSizeBytes)

            val availableBytes = downloads.getEnvironment().getFreeDiskSpace()
            // Equal values count as enough space: 500 free bytes for a 500-byte estimate starts
            // the download.
            if (availableBytes >= estimatedSizeBytes) {
                downloads.startDownload(downloadId, video)
            } else {
                downloads.showLowStorageError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            downloads.getQueuedIds().remove(downloadId)
            downloads.getSubscriptions().remove(downloadId)
            downloads.setStatus(downloadId, DownloadState.Failed(e))
        }
    }
}
