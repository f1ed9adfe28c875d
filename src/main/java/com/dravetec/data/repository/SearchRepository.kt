/*
 * Fetches content for a search query and converts the response's data into a ContentModel with a
 * Koin-injected mapper.
 */
package com.dravetec.data.repository

import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.ContentCompilerService
import com.dravetec.domain.repository.ContentRepository
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class SearchRepository(
    private val dataSource: ContentCompilerService,
) : ContentRepository, KoinAware {
    override fun getContent(
        query: String,
    ): Single<ContentModel> {
        return dataSource.fetchContent(query)
            .flatMap{
                    // When mapItem gives null, the Single fails with a bare Exception that has no
                    // message, rather than emitting an empty result.
                    response -> contentMapper.mapItem(response.data)?.let { search ->
                Single.just(search)
            } ?: Single.error(Exception())}
    }

    /**
     * Lazy injection resolves the mapper on first use inside getContent, so its position after the
     * method does not matter.
     */
    private val contentMapper: Converter<ContentCompilerModule, ContentModel> by inject()
}
