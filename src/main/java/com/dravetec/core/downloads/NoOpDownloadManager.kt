package com.dravetec.core.downloads

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow

class NoOpDownloadManager : DownloadManager<Nothing> {
    override fun pause(nId: String) = Unit

    override fun cancelAll() = Unit

    override suspend fun getActiveCount(): Int = 0

    override fun remove(nId: String) = Unit

    override fun observeDownloads(predicate: (DownloadState) -> Boolean): Flow<VideoDownloadStatus<Nothing>> {
        // Unlike the emptyFlow results elsewhere in this class, this new shared flow is never
        // emitted to and never completes, so a collector stays suspended until it is cancelled.
        return MutableSharedFlow<VideoDownloadStatus<Nothing>>()
    }

    override fun observeDownload(nId: String): Flow<DownloadState> = emptyFlow()

    /**
     * Always reports Wi-Fi only.
     */
    override suspend fun isWifiOnly(): Boolean = true

    override fun setVideoQuality(quality: Quality) = Unit

    override suspend fun syncQueue() = Unit

    /**
     * Returns Queued for any id, while getStatus returns null for the same id.
     */
    override suspend fun fetchTask(id: String): DownloadState = DownloadState.Queued

    override suspend fun getCurrentItem(): Nothing? = null

    override fun retry(nId: String) = Unit

    override fun setVideoPlayed(nId: String) = Unit

    override fun cancel(nId: String) = Unit

    override fun observeQueue(): Flow<Unit> = emptyFlow()

    override suspend fun getStatus(id: String): DownloadState? = null

    override fun queueDownload(
        nId: String,
        endpoint: String,
    ) = Unit

    override suspend fun findById(id: String): Nothing? = null

    override fun isDownloadEnabled(): Boolean = false

    /**
     * Fixed at STANDARD; setVideoQuality does not change it.
     */
    override suspend fun getVideoQuality(): Quality = Quality.STANDARD

    override fun setWifiOnly(enabled: Boolean) = Unit
}
