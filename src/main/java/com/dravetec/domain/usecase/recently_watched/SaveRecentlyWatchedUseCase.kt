package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import io.reactivex.rxjava3.core.Single

/**
 * The saved bookmark of one video (where to resume it); fails when there is none.
 */
class SaveRecentlyWatchedUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
) : SingleUseCase<ContentItem, SaveRecentlyWatchedUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params): Single<ContentItem> =
        recentlyWatchedRepository.getRecentlyWatched(params.videoId)

    operator fun invoke(params: Params): Single<ContentItem> = execute(params)

    class Params(val videoId: String)
}
