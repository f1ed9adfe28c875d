package com.welvator.mobile

import com.dravetec.data.DataComponents
import com.dravetec.domain.usecase.recently_watched.LoadRecentlyWatchedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * LoadRecentlyWatchedUseCaseFactory is a data object that provides a factory for creating
 * instances of LoadRecentlyWatchedUseCase. It implements Function2 and is used to inject
 * dependencies related to recently watched items.
 */
data object LoadRecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, LoadRecentlyWatchedUseCase> {
    /**
     * Invokes the factory to create a new instance of LoadRecentlyWatchedUseCase.
     *
     * @param scope The current Koin scope.
     * @param parameters The parameters passed to the factory.
     *
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoadRecentlyWatchedUseCase =
        LoadRecentlyWatchedUseCase(recentlyWatchedRepository = DataComponents.recentlyWatchedRepository())
}
