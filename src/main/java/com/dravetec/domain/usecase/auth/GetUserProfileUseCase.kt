/*
 * Returns the repository's signIn Single<M15Session> for the given String parameter.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseSingleUseCase
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.domain.repository.AuthRepository
import io.reactivex.rxjava3.core.Single

class GetUserProfileUseCase : BaseSingleUseCase<M15Session, String>() {
    /**
     * Must be assigned before a Single is built; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userManagementRepository: AuthRepository


    override fun buildUseCaseSingle(params: String): Single<M15Session> {
        return userManagementRepository.signIn(params)
    }
}
