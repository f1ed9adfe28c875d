/*
 * Runs the repository's getAllRecentlyWatched and maps each ContentItem to a ContentModel through
 * the mapper, which defaults to a new RecentlyWatchedContentMapper.
 */
package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.core.Single

/**
 * The recently watched list (the server's, merged into the local one), as content models.
 */
class GetRecentlyWatchedUseCase(
    private val recentlyWatchedRepository: RecentlyWatchedRepository,
    private val contentMapper: RecentlyWatchedContentMapper = RecentlyWatchedContentMapper(),
) : SingleUseCase<List<ContentModel>, GetRecentlyWatchedUseCase.Params>() {

    /**
     * Errors pass straight through; the repository already falls back to the local bookmarks.
     */
    override fun buildUseCaseSingle(params: Params): Single<List<ContentModel>> =
        recentlyWatchedRepository.getAllRecentlyWatched().map { contentMapper.convertList(it) }

    class Params
}

/**
 * These are type aliases, so all three names denote this same class, and an instance provided for
 * one serves the others.
 */
typealias GetRecentlyWatchedUseCase2 = GetRecentlyWatchedUseCase

typealias LoadRecentlyWatchedUseCase = GetRecentlyWatchedUseCase

typealias ObserveRecentlyWatchedUseCase = GetRecentlyWatchedUseCase
