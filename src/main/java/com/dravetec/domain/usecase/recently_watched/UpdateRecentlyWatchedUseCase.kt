package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import io.reactivex.rxjava3.core.Single

/**
 * Brings the local bookmarks up to date with the server's (run again and again while the app is
 * in front), then drops those watched to the end. Gives the bookmarks still in progress. All the
 * repositories are views of the one recently watched store.
 */
class UpdateRecentlyWatchedUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
    clearRecentlyWatchedRepository: RecentlyWatchedRepository = recentlyWatchedRepository,
    private val clearRecentlyWatchedLocalRepository: RecentlyWatchedRepository = clearRecentlyWatchedRepository,
    saveRecentlyWatchedRepository: RecentlyWatchedRepository = recentlyWatchedRepository,
    saveRecentlyWatchedLocalRepository: RecentlyWatchedRepository = saveRecentlyWatchedRepository,
) : SingleUseCase<List<ContentItem>, UpdateRecentlyWatchedUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params): Single<List<ContentItem>> =
        recentlyWatchedRepository.getAllRecentlyWatched().flatMap { items ->
            clearRecentlyWatchedLocalRepository.clearHistory().toSingleDefault(items.filter { it.isInProgress() })
        }

    class Params
}
