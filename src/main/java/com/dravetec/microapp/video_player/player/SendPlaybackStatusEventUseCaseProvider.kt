package com.dravetec.microapp.video_player.player

import com.dravetec.libraries.base.domain.usecase.player.SendPlaybackStatusEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the SendPlaybackStatusEventUseCase from the component's own scope when it has one,
 * otherwise from the root scope.
 */
fun KoinComponent.injectSendPlaybackStatusEventUseCase(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<SendPlaybackStatusEventUseCase> = lazy {
    // The scope is chosen at first access, so a KoinScopeComponent's scope must be available by
    // then.
    val scope = getKoinComponentScope()
    scope.get(SendPlaybackStatusEventUseCase::class, qualifier, parameters)
}
