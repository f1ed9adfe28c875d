package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.watchlist.WatchListUpdates
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * WatchlistFactory is a singleton object that implements Function2 to provide an instance of WatchListUpdates.
 * It acts as a factory for creating and retrieving WatchListUpdates instances using CoreComponents.
 *
 * Usage: This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of WatchListUpdates whenever requested.
 */
data object WatchlistFactory : Function2<Scope, ParametersHolder, WatchListUpdates> {
    /**
     * Both arguments are ignored, so no Koin definitions or injection parameters affect the
     * result. Each call returns whatever CoreComponents.watchListUpdates() hands back.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchListUpdates =
        CoreComponents.watchListUpdates()
}
