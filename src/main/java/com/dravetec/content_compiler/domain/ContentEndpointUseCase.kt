/*
 * Resolves a content URL from an endpoint key for the current environment, with the content id
 * filled in for the "{content_id}" placeholder.
 */
package com.dravetec.content_compiler.domain

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.content_compiler.data.repository.ContentUrlResolver

class ContentEndpointUseCase(
    private val endpointPathsRepository: ContentUrlResolver,
    private val environmentNameUseCase: ConfigsDomainProvider,
) : BaseUseCase<String?, ContentEndpointUseCase.Params>() {
    override fun execute(params: Params): String? {
        // The environment name is lowercased, and "prod" is used when none is configured.
        val env = environmentNameUseCase.getEnvironmentName()?.lowercase() ?: "prod"
        return endpointPathsRepository.resolveUrl(
            env,
            params.endpointKey.orEmpty(),
            params.isCallback,
            "{content_id}" to params.contentId,
        )
    }

    data class Params(
        val endpointKey: String?,
        val contentId: String?,
        val isCallback: Boolean,
    )
}
