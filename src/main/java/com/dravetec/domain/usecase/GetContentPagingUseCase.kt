/*
 * Creates a Pager of content models keyed by Int, passing the content URL and page size from
 * Params straight to the repository.
 */
package com.dravetec.domain.usecase

import androidx.paging.Pager
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.data.content_compiler.ContentCompilerRepositoryContract
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class GetContentPagingUseCase(
    private val contentCompilerRepository: ContentCompilerRepositoryContract,
) : BaseUseCase<Pager<Int, ContentModel>, GetContentPagingUseCase.Params>() {
    /**
     * Returns the Pager itself despite the method name; pages come from collecting its flow.
     */
    override fun buildUseCaseFlow(params: Params): Pager<Int, ContentModel> =
        contentCompilerRepository.createPager(contentUrl = params.contentUrl, pageSize = params.pageSize)

    data class Params(val contentUrl: String, val pageSize: Int)
}
