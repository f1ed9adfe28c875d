/*
 * Koin definition that wraps DataProvider's recently watched query repository in a new
 * RecentlyWatchedQueryUseCase. It is registered as a single, so the wrapping happens once per
 * feature Koin application.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RecentlyWatchedUseCaseProvider : Function2<Scope, ParametersHolder, RecentlyWatchedQueryUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecentlyWatchedQueryUseCase {
        return RecentlyWatchedQueryUseCase(DataProvider.provideRecentlyWatchedQueryRepository())
    }
}
