/*
 * Changes the language: reads the current tag once, and only for a new tag saves it and re-inits
 * the app, then emits true.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class ChangeLanguageAndReIniApplicationUseCase(
    private val getCurrentLanguageUseCase: GetCurrentLanguageUseCase,
    private val reInitApplicationUseCase: AndroidApiUseCase,
    private val preferencesRepository: ConfigDataStore,
) : BaseUseCase<Flow<Boolean>, String?>() {
    /**
     * Unchanged or empty input emits nothing, since filter drops false; any error becomes a single
     * false.
     */
    override fun execute(params: String?): Flow<Boolean> = flow {
        // Only a non-empty tag that differs from the current language triggers a change
        emit(if (params.isNullOrEmpty()) false else params != getCurrentLanguageUseCase.buildUseCaseFlow(Unit).first())
    }.filter { it }
        .onEach {
            // The tag is saved before re-init, which collect() runs to completion before true is
            // emitted.
            preferencesRepository.saveValue("language_tag", params)
                reInitApplicationUseCase.execute(Unit).collect()
        }.catch { emit(false) }
}
