/*
 * Forwards a content id to removeRecentlyWatched; with this app's data repository that deletes
 * only the local row.
 */
package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.BaseCompletableUseCase
import io.reactivex.rxjava3.core.Completable

/** Drops the bookmark of content watched to the end. */
class RemoveFromRecentlyWatchedUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
) : BaseCompletableUseCase<RemoveFromRecentlyWatchedUseCase.Params>() {

    override fun buildUseCaseCompletable(params: Params): Completable =
        recentlyWatchedRepository.removeRecentlyWatched(params.contentId)

    /**
     * Must equal the stored id as text.
     */
    class Params(val contentId: String)
}
