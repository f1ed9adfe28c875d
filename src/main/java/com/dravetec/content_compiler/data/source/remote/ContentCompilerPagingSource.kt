/*
 * Pages through the child items of remote content at one endpoint, using an integer key that
 * advances by the requested load size. Each load fetches a page from the remote source, converts
 * the response data with the supplied mapper, and wraps the model's children in a Page. Any error
 * along the chain becomes a LoadResult.Error instead of failing the Single. The refresh key is
 * worked out from the page closest to the anchor position.
 */
package com.dravetec.content_compiler.data.source.remote

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ContentCompilerPagingSource(
    private val dataSource: ContentCompilerRemoteSource,
    private val endpoint: String,
    private val dataMapper: Converter<
        ContentCompilerModule,
        ContentModel,
    >,
) : RxPagingSource<Int, ContentModel>() {
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, ContentModel>> {
        // A null key gives an error result rather than a default first page, so the initial key
        // must be supplied.
        val key = params.key ?: return Single.just(LoadResult.Error(Exception("empty params key")))
        return dataSource
            .fetchContentPage(endpoint, key, params.loadSize)
            .map { response -> dataMapper.mapItem(response.data)!! }
            .map(PageResultMapper(key, params))
            .onErrorReturn { throwable -> toErrorResult(throwable) }
    }

    // The next key is the current key advanced by the requested load size, or null once a page comes back empty.
    class PageResultMapper(
        private val pageIndex: Int,
        private val params: LoadParams<Int>,
    ) : Function<ContentModel, LoadResult<Int, ContentModel>> {
        override fun apply(t: ContentModel): LoadResult<Int, ContentModel> = t.toLoadResult()

        /**
         * prevKey is always null, so paging only goes forward. With key 20 and loadSize 10, a
         * non-empty list gives nextKey 30, an empty list gives null and ends paging, and null
         * children give an error.
         */
        private fun ContentModel.toLoadResult(): LoadResult<Int, ContentModel> = children?.let { list -> LoadResult.Page(list, null, if (list.isEmpty()) null else pageIndex.plus(params.loadSize)) }
            ?: LoadResult.Error(Exception("empty response"))
    }

    /**
     * Uses the previous page's nextKey, which is this page's start key. Without a previous page it
     * uses this page's nextKey minus initialLoadSize, floored at 0: nextKey 30 with
     * initialLoadSize 30 gives 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentModel>): Int? = state.anchorPosition?.let { anchorPosition ->
        state.closestPageToPosition(anchorPosition)?.let { page ->
            state.pages.getOrNull(state.pages.indexOf(page) - 1)?.nextKey ?: page.nextKey?.minus(state.config.initialLoadSize)?.coerceAtLeast(0)
        }
    }

    private fun toErrorResult(throwable: Throwable): LoadResult<Int, ContentModel> = LoadResult.Error(throwable)
}
