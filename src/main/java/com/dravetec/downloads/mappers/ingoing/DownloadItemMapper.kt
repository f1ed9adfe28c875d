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
        // Without an nId, the id falls back to a value near Int.MAX_VALUE. For example, an offset
        // of 3 gives 2147483644. downloadedAt is read when the mapping runs, so every call stamps
        // a new time.
        return DownloadAssetEntity(
            id = details?.nId?.toIntOrNull() ?: (Int.MAX_VALUE - fallbackOrderOffset),
            bcId = details?.videoId,
            downloadedAt = System.currentTimeMillis(),
            null,
            null,
            0L,
            null,
            parentId = downloadGroup,
            type = type,
            properties = MediaItemMapper().convertNullable(details),
            endpoint = id,
            listId = downloadGroup,
            false,
        )
    }
}
