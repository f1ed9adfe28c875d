/*
 * Marks one stored download as paused in the DAO, keyed by the entity's id as a string.
 */
package com.dravetec.downloads

import com.dravetec.downloads.db.entities.DownloadAssetEntity

class ExpiredSyncCoroutine(
    private val downloads: DownloadsImpl,
    private val entity: DownloadAssetEntity,
) {
    suspend fun invokeSuspend() {
        downloads.getDao().setPaused(entity.id.toString(), true)
    }
}
