package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.BaseCompletableUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import io.reactivex.rxjava3.core.Completable
import kotlin.math.abs

/**
 * Saves the playback position of the content playing (a bookmark, kept locally and sent to the
 * server). Params without a content id send every locally kept bookmark to the server again, so
 * bookmarks made offline reach it.
 */
class RecentlyWatchedUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
) : BaseCompletableUseCase<RecentlyWatchedUseCase.Params>() {

    /** Live streams keep no position; otherwise a save is due every [SAVE_INTERVAL_MS] of playback, or after a seek. */
    fun shouldSaveProgress(
        isLive: Boolean,
        contentType: String?,
        lastSavedPosition: Long,
        currentPosition: Long,
        duration: Long,
    ): Boolean = !isLive && duration > 0 && abs(currentPosition - lastSavedPosition) >= SAVE_INTERVAL_MS

    override fun buildUseCaseCompletable(params: Params): Completable {
        val contentId = params.contentId ?: return recentlyWatchedRepository.getHistory()
            .flatMapCompletable { items -> Completable.concat(items.map { recentlyWatchedRepository.saveRecentlyWatched(it) }) }
        return recentlyWatchedRepository.saveRecentlyWatched(
            ContentItem(
                id = contentId.toString(),
                position = params.position,
                duration = params.duration,
                seriesId = params.seriesId,
                contentType = params.contentType,
                updatedAt = System.currentTimeMillis(),
            )
        )
    }

    fun perform(params: Params): Completable = execute(params)

    class Params(
        val isLive: Boolean = false,
        val contentType: String? = null,
        val position: Long = 0L,
        val duration: Long = 0L,
        val seriesId: String? = null,
        val contentId: Int? = null,
    )

    companion object {
        const val SAVE_INTERVAL_MS = 10_000L
    }
}
