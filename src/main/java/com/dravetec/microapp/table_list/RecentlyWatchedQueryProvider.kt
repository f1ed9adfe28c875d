/*
 * Looks up a RecentlyWatchedQueryUseCase in Koin each time it is invoked, so holders can put off
 * resolution until the use case is needed.
 */
package com.dravetec.microapp.table_list

import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecentlyWatchedQueryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> RecentlyWatchedQueryUseCase {
    override fun invoke(): RecentlyWatchedQueryUseCase =
        (
            if (component is KoinScopeComponent) {
                // A KoinScopeComponent resolves from its own scope; any other component uses the
                // root scope of its Koin instance.
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(RecentlyWatchedQueryUseCase::class, qualifier, parameters)
}
