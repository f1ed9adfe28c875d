package com.dravetec.core.downloads

import kotlinx.coroutines.flow.Flow

/**
 * Download operations are keyed by a string id. T is the item type returned by findById and
 * getCurrentItem and carried in VideoDownloadStatus.
 */
interface DownloadManager<T> {
    fun pause(id: String)

    fun cancel(id: String)

    fun cancelAll()

    suspend fun findById(id: String): T?

    suspend fun getCurrentItem(): T?

    suspend fun fetchTask(id: String): DownloadState

    suspend fun getActiveCount(): Int

    suspend fun getStatus(id: String): Any?

    fun retry(id: String)

    /** A downloaded title started playing: its viewing window starts with the first play. */
    fun setVideoPlayed(nId: String)

    fun remove(id: String)

    suspend fun syncQueue()

    fun queueDownload(id: String, endpoint: String)

    fun setWifiOnly(enabled: Boolean)

    fun setVideoQuality(quality: Quality)

    suspend fun getVideoQuality(): Quality

    suspend fun isWifiOnly(): Boolean

    fun isDownloadEnabled(): Boolean

    fun observeQueue(): Flow<Unit>

    fun observeDownload(id: String): Flow<DownloadState>

    fun observeDownloads(predicate: (DownloadState) -> Boolean): Flow<VideoDownloadStatus<T>>

    /** The expiry pass: downloads past their window lose their file, or their row once fully expired. */
    fun checkExpired() {}

    /** At the program's start, before the unfinished downloads resume: the expiry pass. */
    fun init() = checkExpired()
}
