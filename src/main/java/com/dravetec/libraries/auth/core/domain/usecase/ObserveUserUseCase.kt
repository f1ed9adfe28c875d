/*
 * Passes the repository's auth state flow through unchanged, typed as M15Model.
 */
package com.dravetec.libraries.auth.core.domain.usecase

import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.flow.Flow

class ObserveUserUseCase(private val repository: AuthRepository) {

    fun observeUser(): Flow<M15Model> = repository.observeAuthState()
}
