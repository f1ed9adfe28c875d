/*
 * Resolves a LoadContentUseCase from Koin whenever it is called, so callers can hold the provider
 * and put off the lookup until first use.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContentRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LoadContentUseCase {
    /**
     * Qualifier and parameters pass straight through; a null qualifier asks Koin for the
     * unqualified binding.
     */
    override fun invoke(): LoadContentUseCase =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(LoadContentUseCase::class, qualifier, parameters)
}
