/*
 * Provides LoadContentUseCase lazily as a function value. Each invoke picks the component's scope
 * or the root scope and resolves the use case there with the stored qualifier and parameters.
 */
package com.dravetec.downloads

import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves LoadContentUseCase from the component's own Koin scope, or from the root scope
class ContentCompilerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LoadContentUseCase {
    override fun invoke(): LoadContentUseCase {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // A failed resolution shows up as a Koin exception from this call, not when the provider
        // is constructed.
        return scope.get(clazz = LoadContentUseCase::class, qualifier, parameters)
    }
}
