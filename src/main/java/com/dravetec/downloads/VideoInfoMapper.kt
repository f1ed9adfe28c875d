/*
 * Turns content into a Single that loads its video. It first tracks the download start and records
 * the nid against the download id in the DownloadsImpl map. It then loads the video by its bcId
 * and optional ids.
 */
package com.dravetec.downloads

import com.dravetec.domain.model.video.VideoModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class VideoInfoMapper(
    private val downloads: DownloadsImpl,
    private val downloadId: String,
) : Function<ContentModel, SingleSource<out VideoModel>> {
    override fun apply(it: ContentModel): SingleSource<out VideoModel> {
        downloads.getAnalytics().trackDownloadStart(it.metadata?.analyticsMetadata)

        // Map nid -> download id
        it
            .metadata
            ?.nid
            ?.let { nid -> downloads.getBcIdByNid()[nid] = downloadId }

        return downloads.loadVideoAsync(
            bcid = it.video!!.bcId!!,
            nid = it.metadata?.nid,
            nidModuleId = it.metadata?.videoInfo?.nidModuleId,
            previewId = it.metadata?.videoInfo?.previewId,
        )
    }
}
