/*
 * Combines several AuthProvider instances into one and picks the delegate on each call.
 * authenticate looks up authParams.authType, while the other session methods look up the session's
 * session value. When nothing matches, the call returns an AuthException failure naming a method
 * label and the params, and nothing is thrown. The composite reports its own type as MULTI.
 */
package com.dravetec.libraries.auth.core.data.auth_provider

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.AuthType
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.base.util.toFailureResult

internal class MultipleAuthProvider(vararg providers: AuthProvider) : AuthProvider {
    constructor(mvpdAuthProvider: AuthProvider, amcAuthProvider: AuthProvider, galaxyAuthProvider: AuthProvider) :
        this(*arrayOf(mvpdAuthProvider, amcAuthProvider, galaxyAuthProvider))

    /**
     * Providers are keyed by each one's type. If two share a type, associateBy keeps the later
     * one, so argument order matters only on such collisions.
     */
    private val providers = providers.associateBy { it.type }

    override suspend fun authenticate(
        authParams: AuthParams,
        token: AmcnToken?
    ): Result<M15Session> = providers[authParams.authType]
        ?.authenticate(authParams, token)
        ?: invalidProviderResult("MultipleAuthProvider.auth", authParams)

    override suspend fun refreshSession(authorization: M15Authorization): Result<M15Authorization> =
        when (authorization) {
            is UnAuthUser -> Result.success(authorization)
            is M15Session -> providers[authorization.session]
                ?.refreshSession(authorization)
                ?: invalidProviderResult("checkAuthentication", authorization)
            else -> invalidProviderResult("checkAuthentication", authorization)
        }

    override fun applyToken(user: M15Session, newToken: AmcnToken): Result<M15Session> =
        providers[user.session]
            ?.applyToken(user, newToken) ?: invalidProviderResult("MultipleAuthProvider.updateUser", user)

    override suspend fun logout(session: M15Session): Result<UnAuthUser> =
        providers[session.session]
            ?.logout(session) ?: invalidProviderResult("MultipleAuthProvider.logout", session)

    override fun convertToHttpHeaders(user: M15Session): Result<Map<String, String>> =
        providers[user.session]
            ?.convertToHttpHeaders(user) ?: invalidProviderResult("MultipleAuthProvider.convertToHttpHeaders", user)

    override fun getType(): AuthType = AuthType.MULTI

    /**
     * The method string is only a label inside the message, for example "checkAuthentication" when
     * refreshSession fails.
     */
    private fun <T> invalidProviderResult(method: String, params: Any): Result<T> =
        Result.toFailureResult("Invalid auth provider type. Method:[$method], params: $params ")
}
