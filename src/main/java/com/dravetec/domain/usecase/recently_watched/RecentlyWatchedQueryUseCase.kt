package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import io.reactivex.rxjava3.core.Single

/**
 * The content watched part way (continue watching), from the server, or the local bookmarks
 * when it cannot be reached. url is the callback address of the list asking for them.
 */
class RecentlyWatchedQueryUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
) : SingleUseCase<List<ContentItem>, RecentlyWatchedQueryUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params): Single<List<ContentItem>> = recentlyWatchedRepository.getInProgress()

    class Params(val url: String? = null)
}
