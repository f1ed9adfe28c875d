/*
 * Resolves a GetRecentlyWatchedUseCase from Koin on every invocation and passes the stored
 * qualifier and parameter factory through unchanged.
 */
package com.dravetec.microapp.table_list

import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecentlyWatchedUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetRecentlyWatchedUseCase {
    /**
     * Results are not cached here; whether the same instance comes back depends on how the type is
     * declared in Koin.
     */
    override fun invoke(): GetRecentlyWatchedUseCase =
        (
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(GetRecentlyWatchedUseCase::class, qualifier, parameters)
}
