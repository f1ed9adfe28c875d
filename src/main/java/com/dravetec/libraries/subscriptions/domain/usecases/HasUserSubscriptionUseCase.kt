package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.core.m15.auth.model.hasValidToken
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.dravetec.libraries.subscriptions.di.KoinHost
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

class HasUserSubscriptionUseCase : KoinHost {

    val authManager: AuthManagerService by inject()
    private val getSubscriptionStateUseCase: GetSubscriptionStateUseCase by inject()

    class Params

    suspend fun execute(params: Params = Params()): Result<SubscriptionState> {
        return try {
            // Only the first emitted auth state is read. Later changes are not observed.
            val token = authManager.observeAuthState().first()
            // A token carrying subscription products is entitled; otherwise the backend has the state.
            if (token.hasValidToken()) Result.success(SubscriptionState.ACTIVE) else getSubscriptionStateUseCase.getSubscriptionState()
        } catch (exception: Exception) {
            AppLogger.recordError(
                this::class.java.simpleName,
                "failed getting token",
                exception,
            )
            Result.failure(exception)
        }
    }
}
