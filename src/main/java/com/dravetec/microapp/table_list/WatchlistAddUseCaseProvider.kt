/*
 * Resolves a GetWatchlistUseCase from Koin each time it is invoked, from the component's own scope
 * if it is a KoinScopeComponent and from the root scope otherwise.
 */
package com.dravetec.microapp.table_list

import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WatchlistAddUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetWatchlistUseCase {
    /**
     * The qualifier picks among GetWatchlistUseCase bindings; null asks for the unqualified one.
     */
    override fun invoke(): GetWatchlistUseCase =
        (
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(GetWatchlistUseCase::class, qualifier, parameters)
}
