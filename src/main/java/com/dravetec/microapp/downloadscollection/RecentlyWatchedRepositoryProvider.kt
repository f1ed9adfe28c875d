/*
 * Koin definition that returns the recently watched repository from DataProvider. It is registered
 * as a factory, so every injection goes back to DataProvider instead of reusing an earlier
 * instance.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RecentlyWatchedRepositoryProvider : Function2<Scope, ParametersHolder, RecentlyWatchedRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecentlyWatchedRepository {
        return DataProvider.provideRecentlyWatchedRepository()
    }
}
