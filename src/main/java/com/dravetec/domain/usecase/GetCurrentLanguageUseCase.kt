/*
 * Streams the language_tag preference with en-US as default; the language-change use case writes
 * this key and compares against its first value.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import kotlinx.coroutines.flow.Flow

class GetCurrentLanguageUseCase(
    private val preferencesRepository: ConfigDataStore,
) : BaseUseCase<Flow<String>, Unit>() {
    override fun buildUseCaseFlow(params: Unit): Flow<String> = preferencesRepository
        .observeValue("language_tag", "en-US")
}
