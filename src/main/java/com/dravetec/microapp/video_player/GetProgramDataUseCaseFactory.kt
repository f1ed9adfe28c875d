/*
 * Resolves GetProgramDataUseCase for Koin through EpgDi.instance, the same holder
 * GetNextProgramDataUseCaseFactory uses; scope and parameters are taken only to fit the definition
 * signature.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetProgramDataUseCaseFactory : Function2<Scope, ParametersHolder, GetProgramDataUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetProgramDataUseCase {
        return EpgDi.instance.getProgramDataUseCase()
    }
}
