package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.DownloadAssetEntity
import com.dravetec.downloads.di.DownloadsComponent
import com.dravetec.downloads.utils.DownloadExpiry
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Maps a stored asset together with its children. A null children list counts as no children.
 */
class DownloadDataMapper(
    private val children: List<DownloadAssetEntity>? = null,
): Mapper<DownloadAssetEntity, ContentModel>(), DownloadsComponent {
    override fun DownloadAssetEntity.fromDto(): ContentModel {
        // The total size is this asset's own: a parent's size is already its children's sum
        // (DownloadsImpl sets it as each child's size comes in), so children of 200 and 300 give
        // a parent of 500.
        val totalSize = size
        val expiryTime = DownloadExpiry.calculateExpiry(downloadedAt, playbackStartedAt)

        val properties = PropertiesDataMapper(totalSize, expired, expiryTime).convertNullable(this.properties)
        // Children are mapped without their own children, so each child's total size is only its
        // own size.
        return ContentModel(
            type = type,
            details = properties,
            children = DownloadDataMapper().convertNullableList(children),
            id = endpoint,
            callback = null
        )
    }
}
