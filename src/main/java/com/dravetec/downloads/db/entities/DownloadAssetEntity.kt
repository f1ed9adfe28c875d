/*
 * Record of one downloaded asset; only id, downloadedAt, size and expired are non-nullable, so
 * every other field, including nested properties, may be absent.
 */
package com.dravetec.downloads.db.entities

data class DownloadAssetEntity(
    val id: Int,
    val bcId: String?,
    val downloadedAt: Long,
    val playbackStartedAt: Long?,
    val playbackJson: String?,
    val size: Long,
    val token: String?,
    val parentId: Int?,
    val type: String?,
    val properties: PropertiesEntity?,
    val endpoint: String?,
    val listId: Int?,
    val expired: Boolean
)
