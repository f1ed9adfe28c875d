package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.DownloadAssetEntity
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * fallbackOrderOffset must be zero or more, because a negative value would overflow Int.MAX_VALUE
 * - fallbackOrderOffset and wrap around to a negative order.
 */
class DownloadItemMapper(
    private val fallbackOrderOffset: Int,
    private val downloadGroup: Int?,
) : Mapper<ContentModel, DownloadAssetEntity>() {

    override fun ContentModel.fromDto(): DownloadAssetEntity {
        // Without mediaItem.order, the order falls back to a value near Int.MAX_VALUE, which keeps
        // it above every smaller explicit order. For example, an offset of 3 gives 2147483644.
        // addTimestamp is read when the mapping runs, so every call stamps a new time.
        return DownloadAssetEntity(
            downloadOrder = mediaItem?.order ?: (Int.MAX_VALUE - fallbackOrderOffset),
            contentId = mediaItem?.contentId,
            addTimestamp = System.currentTimeMillis(),
            null,
            null,
            0L,
            null,
            textNickname = mediaItem?.analyticsMetadata?.sortOrder ?: mediaItem?.order?.let { Int.MAX_VALUE },
            contentType = contentType,
            mediaItem = MediaItemMapper().convertNullable(mediaItem),
            nid = nid,
            downloadGroup = downloadGroup,
            false,
        )
    }
}
