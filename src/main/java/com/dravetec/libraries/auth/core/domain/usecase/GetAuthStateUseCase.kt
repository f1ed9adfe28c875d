/*
 * Reduces the repository's auth state to whether it is currently an M15Session.
 */
package com.dravetec.libraries.auth.core.domain.usecase

import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * distinctUntilChanged emits a value only when it changes. For example, a session, a second
 * session and then a signed-out state give true, false.
 */
class GetAuthStateUseCase(private val repository: AuthRepository) {

    /**
     * True while a session is signed in.
     */
    operator fun invoke(): Flow<Boolean> = repository.observeAuthState()
        .map { it is M15Session }
        .distinctUntilChanged()
}
