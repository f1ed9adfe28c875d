/*
 * Signs a user in with email and password, then passes the new session to the billing client view
 * for validation. If validation reports a handled purchase, the latest auth state replaces the
 * session. Only a sign-in failure reaches the caller. Any later failure is logged and the freshly
 * signed-in user is returned.
 */
package com.dravetec.microapp.iap.domain.usecase

import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.di.IapKoinComponent
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

class LoginViaEmailUseCase : IapKoinComponent {
    private val authRepository: AuthRepository by inject()
    private val iapRepository: BillingClientView by inject()

    class LoginCredentials(val email: String, val password: String)

    suspend fun login(credentials: LoginCredentials): Result<M15Session> {
        val user = authRepository.signInWithPin(
            credentials.email,
            credentials.password
        ).getOrElse {
            // Returns straight out of login, so a failed sign-in skips session validation
            // entirely.
            return Result.failure(it)
        }
        AppLogger.logVerbose(
            LoginViaEmailUseCase::class.java.simpleName,
            ":: invoke : user:  $user "
        )
        val result = iapRepository.validateSession(user).fold(
            onSuccess = { purchaseIsHandled ->
                AppLogger.logVerbose(
                    LoginViaEmailUseCase::class.java.simpleName,
                    ":: invoke : purchaseIsHandled:  $purchaseIsHandled "
                )
                when (purchaseIsHandled) {
                    // Nothing was handled, so the session from sign-in is still current and is
                    // returned unchanged.
                    false -> user.toSuccessResult()
                    true -> {
                        // Takes only the first value of observeAuthState. Anything other than an
                        // M15Session becomes an IllegalTypeException failure, which the fallback
                        // below then replaces with the signed-in user.
                        when (val state = authRepository.observeAuthState().first()) {
                            is M15Session -> state.toSuccessResult()
                            else -> IllegalTypeException(M15Session::class, state).toFailureResult()
                        }
                    }
                }
            },
            onFailure = { Result.failure(it) }
        )
        // Any failure after a successful sign-in still yields the signed-in user
        val error = result.exceptionOrNull() ?: return result
        AppLogger.logWarningWithThrowable(LoginViaEmailUseCase::class.java.simpleName, "syncUnhandledPurchases error: ", error)
        return user.toSuccessResult()
    }
}
