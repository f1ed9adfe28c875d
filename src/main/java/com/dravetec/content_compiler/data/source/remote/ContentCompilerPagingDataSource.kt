package com.dravetec.content_compiler.data.source.remote

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource

import com.dravetec.base.base.DataMapper
import com.dravetec.content_compiler.data.models.ContentModel
import com.dravetec.content_compiler.data.source.remote.models.ContentCompilerModule

import io.reactivex.rxjava3.core.Single

/**
 * `ContentCompilerPagingDataSource` is a data source for paginated content that implements
 * `RxPagingSource` to handle the loading of content in pages. This class is responsible for
 * fetching data from a remote source and mapping it to a data model that can be used by the paging
 * library.
 *
 * @param dataSource The remote data source for content compiler responses.
 * @param endpoint The API endpoint for fetching content.
 * @param dataMapper The mapper for transforming module responses into content models.
 */
class ContentCompilerPagingDataSource(
    private val dataSource: RXContentCompilerDataSource,
    private val endpoint: String,
    private val dataMapper: DataMapper<ContentCompilerModule, ContentModel>
) : RxPagingSource<Int, ContentModel>() {

    private fun errorResult(it: Throwable) = LoadResult.Error<Int, ContentModel>(it)

    /**
     * A null key is never fetched and yields an error page, so the pager must be given a non-null
     * initial key.
     */
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, ContentModel>> =
        params.key?.let { key ->
            dataSource.getItems(endpoint, key, params.loadSize)
                .map { dataMapper.map(it.data) }
                .map {
                    it.items?.let {
                        // Keys are item offsets: key 0 with loadSize 20 gives nextKey 20. prevKey
                        // is null, so no earlier pages are loaded. A page shorter than loadSize
                        // ends the list.
                        LoadResult.Page(
                            it,
                            null,
                            if (it.size < params.loadSize) null else key + params.loadSize
                        )
                    } ?: errorResult(Exception("empty response"))
                }
                .onErrorReturn { errorResult(it) }
        } ?: Single.just(errorResult(Exception("empty params key")))

    override fun getRefreshKey(state: PagingState<Int, ContentModel>): Int? {
        // Refresh starts at the offset of the page closest to the anchor, so the visible items are
        // loaded again. It is null when there is no anchor, no such page or no known offset.
        return state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { page ->
            page.nextKey?.minus(page.data.size)
                ?: state.pages.getOrNull(state.pages.indexOf(page) - 1)?.nextKey
        }
    }
}
