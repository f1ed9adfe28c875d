/*
 * Lets Koin resolve GetNextProgramDataUseCase by delegating to EpgDi.instance; the object has the
 * Scope-and-ParametersHolder signature of a Koin definition but uses neither argument.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetNextProgramDataUseCaseFactory : Function2<Scope, ParametersHolder, GetNextProgramDataUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetNextProgramDataUseCase {
        return EpgDi.instance.getNextProgramDataUseCase()
    }
}
