package com.dravetec.libraries.auth.core.domain.usecase

import com.dravetec.libraries.auth.core.data.repository.AuthRepository

class AuthLoginUseCase(private val repository: AuthRepository) {

    /**
     * Checks the stored session with its provider; the first call also sets the auth state that
     * observeAuthState gives. Succeeds with true when a session is signed in.
     */
    suspend fun execute(params: Unit): Result<Boolean> = repository.isLoggedIn()
}
