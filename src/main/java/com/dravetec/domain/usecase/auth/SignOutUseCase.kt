/*
 * Wraps the suspending logout call of the auth library repository as a Completable use case with
 * no parameters.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseCompletableUseCase
import com.dravetec.data.di.KoinAware
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable
import org.koin.core.component.inject

class SignOutUseCase : BaseCompletableUseCase<Unit>(), KoinAware {
    private val authenticationRepository by inject<AuthRepository>()

    override fun buildUseCaseCompletable(params: Unit): Completable {
        // Completes once logout returns; an exception thrown by logout becomes the Completable's
        // error.
        return rxCompletable {
            authenticationRepository.logout()
        }
    }
}
