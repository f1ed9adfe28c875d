/*
 * Builds Paging 3 pagers that page content from a remote endpoint, converting each remote module
 * into a content model. Koin supplies the remote source and the mapper lazily, and every paging
 * source the pager creates shares those two instances while taking the caller's endpoint.
 */
package com.dravetec.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.dravetec.content_compiler.data.source.remote.ContentCompilerPagingSource
import com.dravetec.content_compiler.data.source.remote.ContentCompilerRemoteSource
import com.dravetec.data.content_compiler.ContentCompilerRepositoryContract
import com.dravetec.data.di.KoinAware
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import org.koin.core.component.inject

class ContentCompilerRepository : ContentCompilerRepositoryContract, KoinAware {
    private val remoteSource: ContentCompilerRemoteSource by inject()
    private val contentMapper: Converter<ContentCompilerModule, ContentModel> by inject()

    /**
     * Paging starts at key 0 and loads pageSize items per page. The trailing lambda is the factory
     * the Pager calls whenever it needs a fresh paging source, such as after invalidation, so each
     * call builds a new ContentCompilerPagingSource rather than reusing one.
     */
    override fun createPager(
        contentUrl: String,
        pageSize: Int,
    ): Pager<Int, ContentModel> = Pager(
        config = PagingConfig(pageSize = pageSize),
        initialKey = 0
    ) {
        ContentCompilerPagingSource(
            dataSource = remoteSource,
            endpoint = contentUrl,
            dataMapper = contentMapper
        )
    }

    companion object
}
