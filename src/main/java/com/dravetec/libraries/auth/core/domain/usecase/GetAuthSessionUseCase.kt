/*
 * Exposes the repository's auth state in two forms: as a coroutine Flow and as an RxJava Single.
 */
package com.dravetec.libraries.auth.core.domain.usecase

import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxSingle

class GetAuthSessionUseCase(private val repository: AuthRepository) {

    operator fun invoke(): Flow<M15Authorization> = repository.observeAuthState()

    /**
     * Checks the stored session, then gives the auth state it leaves.
     */
    fun execute(): Single<M15Authorization> = rxSingle {
        // getOrThrow fails the Single with the check's exception, and the state is then not read.
        repository.isLoggedIn().getOrThrow()
        // first takes a single current state and stops collecting.
        repository.observeAuthState().first()
    }
}
