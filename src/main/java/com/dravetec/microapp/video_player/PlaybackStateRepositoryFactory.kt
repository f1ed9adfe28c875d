package com.dravetec.microapp.video_player

import com.dravetec.libraries.base.data.repository.player.PlaybackStateRepository
import com.dravetec.libraries.base.di.KoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the repository from KoinSetup rather than from the scope Koin passes in.
 */
internal object PlaybackStateRepositoryFactory : Function2<Scope, ParametersHolder, PlaybackStateRepository> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PlaybackStateRepository {
        return KoinSetup.playerRepository
    }
}
