package com.dravetec.domain.usecase

import androidx.paging.m0
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.data.content_compiler.ContentCompilerRepositoryContract
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class GetContentPagingUseCase(
    private val contentCompilerRepository: ContentCompilerRepositoryContract,
) : BaseUseCase<m0<Int, ContentModel>, GetContentPagingUseCase.Params>() {
    /**
     * Forwards contentUrl and pageSize unchanged to the repository and returns its result without
     * further mapping.
     */
    fun buildUseCasePaging(params: Params): m0<Int, ContentModel> =
        contentCompilerRepository.getContentPaging(contentUrl = params.contentUrl, pageSize = params.pageSize)

    data class Params(val contentUrl: String, val pageSize: Int)
}
