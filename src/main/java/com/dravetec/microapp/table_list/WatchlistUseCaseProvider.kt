/*
 * Fetches a RemoveItemUseCase from Koin on each invocation and forwards the stored qualifier and
 * lazy parameter factory unchanged.
 */
package com.dravetec.microapp.table_list

import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WatchlistUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> RemoveItemUseCase {
    override fun invoke(): RemoveItemUseCase =
        (
            if (component is KoinScopeComponent) {
                // A KoinScopeComponent resolves from its own scope; any other component uses the
                // root scope of the Koin instance it reports.
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(RemoveItemUseCase::class, qualifier, parameters)
}
