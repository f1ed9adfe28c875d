/*
 * Forwards the auth repository's calls to AuthManagerService, which it gets from the auth
 * library's own Koin application through AuthComponent. Session calls such as logout, isLoggedIn,
 * observeAuthState and authenticate go straight to the service. Account and provider calls go
 * through its actions object. getShortCode needs the token headers before it can ask for a code,
 * and authorizeMvpdResource reads the current auth state once and accepts only a TveUser.
 */
package com.dravetec.libraries.auth.core.data.source.remote

import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.base.util.illegalUserTypeException
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.di.AuthComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

/**
 * Hands the repository's calls to the session engine and its provider actions.
 */
internal class RemoteAuthDataSourceImpl : RemoteAuthDataSource, AuthComponent {
    /**
     * inject() resolves on first use, so KoinApplicationHolder must already hold an app by the
     * first call here; otherwise its koin getter throws IllegalStateException.
     */
    private val authManager: AuthManagerService by inject()

    override suspend fun logout(): Result<UnAuthUser> = authManager.logout()

    override suspend fun isLoggedIn(): Result<Boolean> = authManager.isLoggedIn()

    override fun observeAuthState(): Flow<M15Authorization> = authManager.observeAuthState()

    override suspend fun register(email: String, password: String, country: String): Result<Unit> =
        authManager.actions.createAccount(email, password, country)

    /**
     * If getting the token headers fails, that failure is returned as is and the short-code action
     * is never called.
     */
    override suspend fun getShortCode(): Result<String> =
        authManager.getTokenHeaders().fold(
            onSuccess = { authManager.actions.getShortCode(it) },
            onFailure = { Result.failure(it) },
        )

    /**
     * Only a TV-provider session can authorize a resource.
     */
    override suspend fun authorizeMvpdResource(resourceId: String, title: String, rating: String): Result<String> =
        when (val user = authManager.observeAuthState().first()) {
            is TveUser -> authManager.actions.authorizeMvpdResource(user, resourceId, title, rating)
            else -> Result.failure(illegalUserTypeException(user))
        }

    override suspend fun authenticate(authParams: AuthParams): Result<M15Session> = authManager.authenticate(authParams)
}
