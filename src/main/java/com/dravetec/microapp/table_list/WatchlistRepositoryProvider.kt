/*
 * Resolves the WatchListUpdates binding from Koin whenever it is invoked, picking the component's
 * own scope if it has one and the root scope otherwise.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.watchlist.WatchListUpdates
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WatchlistRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> WatchListUpdates {
    /**
     * Each call goes back to Koin; nothing is held between calls.
     */
    override fun invoke(): WatchListUpdates =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(WatchListUpdates::class, qualifier, parameters)
}
