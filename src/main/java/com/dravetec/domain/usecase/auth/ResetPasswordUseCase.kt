/*
 * Use case that completes when the repository's submitAction finishes for an email and a callback
 * URL.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseCompletableUseCase
import com.dravetec.domain.repository.ActionRepository
import io.reactivex.rxjava3.core.Completable

class ResetPasswordUseCase(private val resetPasswordRepository: ActionRepository) :
    BaseCompletableUseCase<ResetPasswordUseCase.Params>() {

    /**
     * Both fields go to submitAction in this order: email first, then callback URL.
     */
    data class Params(val email: String, val callbackUrl: String)

    override fun buildUseCaseCompletable(params: Params): Completable =
        resetPasswordRepository.submitAction(params.email, params.callbackUrl)
}
