/*
 * Handles the AMCN auth type by sending login, short-code, passwordless sign-up, account creation,
 * logout and short-code generation requests through one network API and turning the responses into
 * session models. Login-style calls all go through authenticate, which picks a private request by
 * the runtime type of the params and maps the response data to a WelvaTorNativeUser. Logout maps
 * its response to a token and wraps it in an UnAuthUser. The provider itself keeps no session;
 * every session is passed in and returned.
 */
package com.dravetec.libraries.auth.amcn.data.repository

import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.WelvaTorEmailLoginParams
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.WelvaTorPasswordlessSignUpParams
import com.dravetec.core.m15.auth.model.WelvaTorShortCodeLoginParams
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.AuthType
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.amcn.base.extensions.unsupportedParams
import com.dravetec.libraries.auth.amcn.base.extensions.unsupportedSession
import com.dravetec.libraries.auth.amcn.data.mapper.WelvaTorUserMapper
import com.dravetec.libraries.auth.amcn.di.AmcnAuthComponent
import com.dravetec.libraries.auth.amcn.data.source.remote.WelvaTorAuthNetworkApi
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions
import com.dravetec.libraries.auth.core.data.mapper.WelvaTorAuthModelMapper
import com.dravetec.libraries.auth.core.data.mapper.AuthModelMapper
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthResponseData
import com.dravetec.libraries.base.base.Converter2

/**
 * Provider implementation of the auth provider interface defining domain specific implementations.
 */
class WelvaTorAuthProvider : AuthProviderActions, AmcnAuthComponent {
    /**
     * Turns a native user into the header map returned by convertToHttpHeaders.
     */
    private val paramsMapper: Converter2<WelvaTorNativeUser, Map<String, String>> = WelvaTorAuthModelMapper()
    private val remoteDataSource: WelvaTorAuthNetworkApi = WelvaTorAuthNetworkApi()
    private val userMapper: Converter2<AuthResponseData, WelvaTorNativeUser> = WelvaTorUserMapper()
    /**
     * Used only by logout, to read the token from the logout response that becomes the
     * UnAuthUser's token.
     */
    private val tokenMapper: Converter2<AuthResponseData, AmcnToken> = AuthModelMapper()

    override fun getType(): AuthType = AuthType.AMCN

    companion object

    /**
     * mapCatching turns an exception thrown by the mapper into a failed Result, and a failed
     * network Result passes through without reaching the mapper.
     */
    private suspend fun login(token: AmcnToken, params: WelvaTorEmailLoginParams): Result<M15Session> =
        remoteDataSource.login(
            token = token,
            email = params.email,
            password = params.password
        ).mapCatching { userMapper.convert(it.data) }

    private suspend fun shortCodePing(token: AmcnToken, params: WelvaTorShortCodeLoginParams): Result<M15Session> =
        remoteDataSource.shortCodePing(
            token = token,
            code = params.code
        ).mapCatching { userMapper.convert(it.data) }

    /**
     * The sign-up response nests its payload one level deeper, hence it.data.data rather than
     * it.data.
     */
    private suspend fun signUpPasswordless(token: AmcnToken, email: String, country: String): Result<M15Session> =
        remoteDataSource.signUpPasswordless(
            email = email,
            country = country,
            token = token,
        ).mapCatching { userMapper.convert(it.data.data) }

    override suspend fun authenticate(
        params: AuthParams,
        token: AmcnToken,
    ): Result<M15Session> {
        // Any params type not matched here yields a failed Result from unsupportedParams instead
        // of a request.
        return when(params) {
            is WelvaTorEmailLoginParams -> login(token = token, params = params)
            is WelvaTorShortCodeLoginParams -> shortCodePing(token = token, params = params)
            is WelvaTorPasswordlessSignUpParams -> signUpPasswordless(
                token = token, email = params.email, country = params.country
            )
            else -> Result.unsupportedParams(params)
        }
    }

    /**
     * map { } drops the response body, so callers learn only success or failure.
     */
    override suspend fun createAccount(email: String, password: String, country: String): Result<Unit> =
        remoteDataSource.createAccount(email, password, country).map { }

    /**
     * Makes no network call: both supported session types come back unchanged as success, and any
     * other type fails.
     */
    override suspend fun refreshSession(session: M15Authorization): Result<M15Authorization> =
        when (session) {
            is UnAuthUser -> Result.success(session)
            is WelvaTorNativeUser -> Result.success(session)
            else -> Result.unsupportedSession(session)
        }

    /**
     * copy keeps every other field of the user and replaces only the token; non-native sessions
     * fail with IllegalTypeException.
     */
    override fun applyToken(user: M15Session, newToken: AmcnToken): Result<M15Session> =
        if (user is WelvaTorNativeUser) user.copy(token = newToken).toSuccessResult()
        else IllegalTypeException(WelvaTorNativeUser::class, user).toFailureResult()

    override suspend fun logout(user: M15Session): Result<UnAuthUser> {
        // Only native users can log out here; an UnAuthUser or any other session fails before a
        // request is sent.
        if (user !is WelvaTorNativeUser) return Result.unsupportedSession(user)

        return remoteDataSource.logout(user)
            .mapCatching { tokenMapper.convert(it.data) }
            .mapCatching { UnAuthUser(it) }
    }

    /**
     * Makes no network call; a non-native session fails with IllegalTypeException instead of
     * returning empty headers.
     */
    override fun convertToHttpHeaders(user: M15Session): Result<Map<String, String>> {
        if (user !is WelvaTorNativeUser) return IllegalTypeException(WelvaTorNativeUser::class, user).toFailureResult()

        return paramsMapper.convert(user).toSuccessResult()
    }

    /**
     * Only the code field of the response is returned; the caller's headers go to the API as
     * given.
     */
    override suspend fun getShortCode(headers: Map<String, String>): Result<String> =
        remoteDataSource.generateShortCode(headers).mapCatching { it.data.code }
}
