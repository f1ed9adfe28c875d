/*
 * Koin definition that constructs nothing itself and returns the authUseCaseSecondary property
 * read from AuthKoinSetup.instance at each invocation.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GetAuthSessionUseCaseDefinition: Function2<Scope, ParametersHolder, GetAuthSessionUseCase> = { _, _ ->
    AuthKoinSetup.instance.authUseCaseSecondary
}
