/*
 * Supplies an AddItemUseCase on demand by asking Koin on every invocation; the class can stand
 * wherever a () -> AddItemUseCase lambda is expected.
 */
package com.dravetec.microapp.table_list

import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WatchlistRemoveUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AddItemUseCase {
    override fun invoke(): AddItemUseCase =
        (
            if (component is KoinScopeComponent) {
                // Scoped components resolve within their own scope; others fall back to the root
                // scope.
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(AddItemUseCase::class, qualifier, parameters)
}
