/*
 * Koin definition that builds a new DomainUseCase around the auth repository from AuthKoinSetup.
 * It ignores scope and parameters, and as a single it is built only once per feature Koin
 * application.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthUseCaseProvider : Function2<Scope, ParametersHolder, DomainUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DomainUseCase {
        return DomainUseCase(AuthKoinSetup.getAuthRepository())
    }
}
