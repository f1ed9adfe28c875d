/*
 * Koin definition that builds a ContinueWatchingUseCase around the feature-flag repository from
 * CoreProvider's core components, not one resolved from the Koin scope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreProvider
import com.dravetec.domain.usecase.ContinueWatchingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContinueWatchingUseCaseDefinition: Function2<Scope, ParametersHolder, ContinueWatchingUseCase> = { _, _ ->
    ContinueWatchingUseCase(featureFlagRepository = CoreProvider.CoreComponents.featureFlags())
}
