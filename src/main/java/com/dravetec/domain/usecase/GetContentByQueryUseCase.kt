package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.domain.repository.ContentRepository
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class GetContentByQueryUseCase(
    private val contentCompilerRepository: ContentRepository,
) : SingleUseCase<ContentModel, GetContentByQueryUseCase.ContentQueryParams>() {

    /**
     * The query string is forwarded as is; errors from the repository Single reach the subscriber
     * unchanged.
     */
    override fun buildUseCaseSingle(params: ContentQueryParams): Single<ContentModel> =
        contentCompilerRepository.getContent(params.query).map(ContentMapper)

    /**
     * Identity mapping that returns the received ContentModel instance unchanged.
     */
    private object ContentMapper : Function<ContentModel, ContentModel> {
        override fun apply(it: ContentModel): ContentModel = it
    }

    /**
     * Class wrapping parameters to be used when fetching content by query
     *
     * @property query the query to fetch specific content
     */
    class ContentQueryParams(
        val query: String,
    )
}
