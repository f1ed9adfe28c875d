/*
 * Signs in through an MVPD provider by fetching the user's profile for the given provider id on
 * the injected dispatcher and turning the repository's success-or-failure outcome into a
 * DataResult.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.base.base.DataResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MvpdSignInUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AuthRepository,
) {
    class SignInParams(
        val mvpdProviderId: String,
    )

    suspend operator fun invoke(params: SignInParams): DataResult<TveUser> =
        withContext(dispatcher) {
            repository
                .getProfile(params.mvpdProviderId)
                .fold(
                    onSuccess = { tveUser -> DataResult.Success(tveUser) },
                    onFailure = { error -> DataResult.Error(error) },
                )
        }
}
