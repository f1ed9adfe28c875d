package com.dravetec.microapp.video_player

import com.dravetec.libraries.base.di.KoinSetup
import com.dravetec.libraries.base.domain.usecase.player.SendPlaybackStatusEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendPlaybackStatusEventUseCaseDefinition : (Scope, ParametersHolder) -> SendPlaybackStatusEventUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendPlaybackStatusEventUseCase {
        // The use case comes from KoinSetup.playerUseCase, not from the scope this
        // definition is given.
        return KoinSetup.playerUseCase
    }
}
