/*
 * Use case that takes no parameters and returns the repository's access-token Single as is.
 */
package com.dravetec.domain.usecase.auth

import com.dravetec.core.base_domain.usecase.BaseSingleUseCase
import com.dravetec.domain.repository.AuthRepository
import io.reactivex.rxjava3.core.Single

class FetchAuthTokenUseCase(private val userManagementRepository: AuthRepository) :
    BaseSingleUseCase<String, Unit>() {

    /**
     * The Unit argument is ignored.
     */
    override fun buildUseCaseSingle(unit: Unit): Single<String> {
        return userManagementRepository.getAccessToken()
    }
}
