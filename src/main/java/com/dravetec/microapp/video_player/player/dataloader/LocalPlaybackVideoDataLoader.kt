package com.dravetec.microapp.video_player.player.dataloader

import com.brightcove.player.model.Video
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.OfflineVideoPlayerDataMapper
import org.koin.core.component.inject

/**
 * Plays the title on this device: a downloaded title (the route's last segment is its id) from its
 * file in app storage, with its stored content; any other title through the online loader.
 */
internal class LocalPlaybackVideoDataLoader : VideoDataLoader() {

    private val downloads: DownloadManager<*> by inject()

    override suspend fun loadVideoData(playerId: String, publisherId: String, videoId: String): VideoLoadingResult {
        val nId = videoId.substringAfterLast('/')
        val offlineVideo = runCatching { downloads.getStatus(nId) as? Video }.getOrNull()
        val content = offlineVideo?.let { downloads.findById(nId) as? ContentModel }
            ?: return OnlineVideoDataLoader().loadVideoData(playerId, publisherId, videoId)
        return VideoLoadingSuccess(OfflineVideoPlayerDataMapper().convert(content).also { it.offlineVideo = offlineVideo })
    }
}
