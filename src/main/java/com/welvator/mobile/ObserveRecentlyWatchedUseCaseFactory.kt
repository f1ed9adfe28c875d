package com.welvator.mobile

import com.dravetec.data.DataComponents
import com.dravetec.domain.usecase.recently_watched.ObserveRecentlyWatchedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ObserveRecentlyWatchedUseCaseFactory is a data object that provides a factory for creating
 * instances of ObserveRecentlyWatchedUseCase. It implements Function2 and is used to inject
 * dependencies related to recently watched items.
 */
data object ObserveRecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, ObserveRecentlyWatchedUseCase> {
    /**
     * Invokes the factory to create a new instance of ObserveRecentlyWatchedUseCase.
     *
     * @param scope The current Koin scope.
     * @param parameters The parameters passed to the factory.
     *
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveRecentlyWatchedUseCase =
        ObserveRecentlyWatchedUseCase(recentlyWatchedRepository = DataComponents.recentlyWatchedRepository())
}
