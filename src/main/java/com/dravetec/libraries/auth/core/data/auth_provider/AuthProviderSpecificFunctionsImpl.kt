/*
 * Forwards account creation, short-code lookup and MVPD resource authorization to injected
 * providers. createAccount and getShortCode go to AuthProviderActions, and authorizeMvpdResource
 * goes to TokenAuthProvider's exchangeToken. When the needed provider is null, the call returns an
 * UnsupportedOperationAuthException failure.
 */
package com.dravetec.libraries.auth.core.data.auth_provider

import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.libraries.auth.core.base.exception.UnsupportedOperationAuthException
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerActions
import com.dravetec.libraries.auth.core.di.AuthComponent
import org.koin.core.component.inject

class AuthProviderSpecificFunctionsImpl : AuthManagerActions, AuthComponent {
    /**
     * Both providers are nullable, and a null here is what selects the unsupported-operation
     * branch in the methods below.
     */
    private val authManager: AuthProviderActions? by inject()
    private val networkApi: TokenAuthProvider? by inject()

    private fun <T> unsupportedOperation(message: String): Result<T> =
        UnsupportedOperationAuthException(message).toFailureResult()

    override suspend fun createAccount(
        email: String,
        password: String,
        country: String,
    ): Result<Unit> = authManager?.createAccount(email, password, country)
        ?: unsupportedOperation("Unsupported operation : createWelvaTorAccount ")

    override suspend fun authorizeMvpdResource(
        user: TveUser,
        resourceId: String,
        title: String,
        rating: String,
    ): Result<String> = networkApi?.exchangeToken(user, resourceId, title, rating)
        ?: unsupportedOperation("Unsupported operation : authorizeMvpdResource ")

    override suspend fun getShortCode(headers: Map<String, String>): Result<String> =
        authManager?.getShortCode(headers)
            ?: unsupportedOperation("Unsupported operation : getWelvaTorShortCode ")
}
