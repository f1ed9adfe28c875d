/*
 * Returns the repository's getHistory unchanged: the local database only, with no service call.
 */
package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import io.reactivex.rxjava3.core.Single

/** The locally kept bookmarks, newest first, for use without a connection. */
class RecentlyWatchedOfflineUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
) : SingleUseCase<List<ContentItem>, RecentlyWatchedOfflineUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params): Single<List<ContentItem>> = recentlyWatchedRepository.getHistory()

    /**
     * Carries nothing; the use case takes no input.
     */
    class Params
}
