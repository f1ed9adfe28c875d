/*
 * Use case whose Completable comes from the repository's createAccount call with the supplied
 * email and password.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseCompletableUseCase
import com.dravetec.domain.repository.AuthRepository
import io.reactivex.rxjava3.core.Completable

class SignInUseCase(private val userManagementRepository: AuthRepository) :
    BaseCompletableUseCase<SignInUseCase.SignInParams>() {

    /**
     * Passed to createAccount in order, email then password.
     */
    class SignInParams(val email: String,val password: String)

    override fun buildUseCaseCompletable(params: SignInParams): Completable {
        return userManagementRepository.createAccount(params.email,params.password)
    }
}
