/*
 * Checks whether the signed-in user has a valid token by taking the first auth state emitted, and
 * answers false, after logging, whenever that fails.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.core.base_domain.usecase.SuspendUseCase
import com.dravetec.core.m15.auth.model.hasValidToken
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.di.KoinHost
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

class HasUserSubscriptionUseCase : SuspendUseCase<HasUserSubscriptionUseCase.Params, Boolean>(), KoinHost {

    /**
     * Resolved lazily through Koin, on its first use within execute.
     */
    val authManager: AuthManagerService by inject()

    class Params

    override suspend fun execute(params: Params): Boolean {
        return try {
            // first() suspends until the auth state flow emits once, then stops collecting.
            val token = authManager.observeAuthState().first()
            token.hasValidToken()
        } catch (exception: Exception) {
            AppLogger.recordError(
                this::class.java.simpleName,
                "failed getting token",
                exception,
            )
            false
        }
    }
}
