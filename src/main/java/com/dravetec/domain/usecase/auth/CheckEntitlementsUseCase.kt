/*
 * Bridges a suspending session-validity check into an RxJava Single<Boolean> use case.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseSingleUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

class CheckEntitlementsUseCase(private val authenticationRepository: AuthRepository) :
    BaseSingleUseCase<Boolean, CheckEntitlementsUseCase.CheckEntitlementsParams>() {
    class CheckEntitlementsParams
    override fun buildUseCaseSingle(params: CheckEntitlementsParams): Single<Boolean> {
        // The block runs on subscription; getOrThrow rethrows a failure, so the Single emits an
        // error instead of a Boolean.
        return rxSingle {
            authenticationRepository.isSessionValid().getOrThrow()
        }
    }
}
