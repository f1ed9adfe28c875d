package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.TierGroup
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerDownloadStatesTTS

/**
 * Maps each of the six download states on its own through TtsMapper.mapItem, so the TierGroup
 * fields line up one-to-one with the states.
 */
internal class DownloadStatesTtsMapper :
    Converter<ContentCompilerDownloadStatesTTS, TierGroup> {
    override fun convertItem(item: ContentCompilerDownloadStatesTTS): TierGroup = TierGroup(
        notDownloaded = TtsMapper().mapItem(item.notDownloaded),
        preparing = TtsMapper().mapItem(item.preparing),
        inProgress = TtsMapper().mapItem(item.inProgress),
        paused = TtsMapper().mapItem(item.paused),
        failed = TtsMapper().mapItem(item.failed),
        downloaded = TtsMapper().mapItem(item.downloaded),
    )
}
