/*
 * Exposes GetVideoUseCase2 as a callable that looks the use case up in Koin on every invoke, so
 * construction never touches Koin.
 */
package com.dravetec.downloads

import com.dravetec.domain.usecase.GetVideoUseCase2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves GetVideoUseCase2 from the component's own Koin scope, or from the root scope
class UseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetVideoUseCase2 {
    override fun invoke(): GetVideoUseCase2 {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // A null qualifier asks for the GetVideoUseCase2 definition that has no qualifier.
        return scope.get(clazz = GetVideoUseCase2::class, qualifier, parameters)
    }
}
