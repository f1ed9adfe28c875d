/*
 * Signs users in and out through an MVPD (TV provider) engine and the app's own auth REST API, and
 * keeps the stored user state in step with the engine. Sign-in runs these steps: type check,
 * already-authorised check, engine access token (or provider selection if there is none),
 * entitlement check, auth headers, backend access token, provider lookup, and finally mapping into
 * a session. Failures at several of these steps log the engine out before the error is passed on.
 * A failed provider lookup also drops the backend token and wraps the error in
 * AuthFailureException. refreshSession applies the same engine checks to an existing user, and
 * downgrades the user to anonymous when the engine no longer vouches for them.
 */
package com.dravetec.libraries.auth.mvpd.core

import android.content.Context
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.isNetworkConnected
import com.dravetec.libraries.auth.core.base.exception.AuthException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.AuthType
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.MvpdParams
import com.dravetec.core.m15.auth.model.TveMvpdUser
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.base.exception.AuthFailureException
import com.dravetec.libraries.auth.core.base.exception.GenericAuthException
import com.dravetec.libraries.auth.core.base.util.authFailureResult
import com.dravetec.libraries.auth.core.base.util.illegalUserTypeException
import com.dravetec.libraries.auth.core.base.util.throwAlreadyAuthorised
import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import com.dravetec.libraries.auth.core.data.mapper.AuthModelMapper
import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdAuthMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdAuthResultMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdRemoteMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.model.MvpdRequestModel
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdAuthApi
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdIdentifier
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdProvider
import com.dravetec.libraries.auth.mvpd.core.di.AuthMvpdCoreKoinComponent
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkRequest
import org.koin.core.component.inject

/**
 * mvpdChanelIds is passed to every entitlement check, and the first entry of the returned list is
 * used as the provider.
 */
internal class MvpdAuthProvider(
    private val engine: MvpdAuthService,
    private val mvpdChanelIds: List<String>,
) : TokenAuthProvider, AuthMvpdCoreKoinComponent {

    private val tag = MvpdAuthProvider::class.java.simpleName
    override fun getType(): AuthType = AuthType.MVPD
    /**
     * The injected members are resolved lazily through Koin on first access, so they need the Koin
     * module loaded before any call.
     */
    private val networkApi: MvpdAuthApi by inject()
    private val extensions: MvpdAuthMapper by inject()
    private val authConverter: Converter2<AuthNetworkRequest, AmcnToken> = AuthModelMapper()
    private val remoteConverter: Converter2<MvpdRequestModel, String> = MvpdRemoteMapper()
    private val analytics: AnalyticsTracker by inject()
    private val context: Context by inject()

    /**
     * Any params other than MvpdParams fail at once with IllegalTypeException, and the engine is
     * never touched.
     */
    override suspend fun authenticate(params: AuthParams, token: AmcnToken): Result<M15Session> {
        return if (params is MvpdParams) {
            mvpdAuthentication(params, token)
        } else {
            IllegalTypeException(MvpdParams::class, params).toFailureResult()
        }
    }

    override suspend fun refreshSession(user: M15Authorization): Result<M15Authorization> {
        // Without a connection the current user state is kept as it is.
        if (!isNetworkConnected(context)) return user.toSuccessResult()
        // This succeeds only if the engine has an access token (its value is used as the
        // providerId) and the entitlement check also passes.
        val authResult = engine.getAccessToken().fold(
            onSuccess = { providerId ->
                engine.checkEntitlements(mvpdChanelIds).map {
                    it.first()
                }.fold(
                    onSuccess = { provider ->
                        userIsAuthenticatedOnMvpdSide(
                            currentUserState = user,
                            provider = provider,
                            providerId = providerId,
                        )
                    },
                    onFailure = { Result.failure(it) },
                )
            },
            onFailure = { Result.failure(it) },
        )
        // GenericAuthException is matched first, so even if it is also an AuthException it
        // downgrades the user without an engine logout. Other AuthExceptions log out first, and
        // any other throwable is returned unchanged.
        return authResult.fold(
            onSuccess = { Result.success(it) },
            onFailure = {
                when (it) {
                    is GenericAuthException -> userIsUnauthenticatedOnMvpdSide(user)
                    is AuthException -> {
                        // mvpdLogout always yields a success, so the downgrade below runs even if
                        // the engine logout failed.
                        mvpdLogout()
                        userIsUnauthenticatedOnMvpdSide(user)
                    }

                    else -> it.toFailureResult()
                }
            },
        )
    }

    override fun applyToken(user: M15Session, newToken: AmcnToken) = extensions.updateProfile(user, newToken)

    /**
     * mvpdLogout never fails, so amcnLogout always runs, and on success it calls engine.logout
     * once more. The analytics event is sent only when the anonymous token was fetched.
     */
    override suspend fun logout(user: M15Session): Result<UnAuthUser> {
        val result = mvpdLogout().fold(
            onSuccess = { amcnLogout(user.token) },
            onFailure = { Result.failure(it) },
        )

        if (result.isSuccess) analytics.trackMvpdLogout(AuthActionType.ACTIVE)
        return result
    }

    override suspend fun exchangeToken(
        user: TveUser,
        requireResAuthz: String,
        deviceId: String,
        token: String,
    ): Result<String> {
        // mapCatching turns an exception thrown by the converter into a failure, so
        // getResourceToken runs only with a built request string.
        return extensions.authorize(user).mapCatching {
            remoteConverter.convert(
                MvpdRequestModel(
                    mvpdUser = it,
                    requireResAuthz = requireResAuthz,
                    deviceId = deviceId,
                    token = token,
                ),
            )
        }.fold(
            onSuccess = { engine.getResourceToken(it) },
            onFailure = { Result.failure(it) },
        )
    }

    override fun convertToHttpHeaders(user: M15Session) = extensions.refreshToken(user)

    /**
     * Engine errors are only logged. The result is always a success whose Boolean tells whether
     * the engine logout worked, which means the onFailure branches that follow it are never taken.
     */
    private suspend fun mvpdLogout(): Result<Boolean> {
        val engineLogoutResult = engine.logout()
        engineLogoutResult.exceptionOrNull()?.run {
            AppLogger.logDebugWithThrowable(tag, ":: mvpdLogout : ", this)
        }
        return engineLogoutResult.isSuccess.toSuccessResult()
    }

    /**
     * Errors escape through getOrThrow, so callers wrap this in runCatching to turn them back into
     * a Result.
     */
    private suspend fun onPreflightPassed(token: AmcnToken, providerId: String, provider: String):
        Result<M15Session> {
        // The engine session is cleared before the failure is rethrown, so no half-signed-in
        // engine state is left behind.
        val authTokenInfoData = engine.getAuthHeaders().also {
            if (it.isFailure) mvpdLogout()
        }.getOrThrow()

        AppLogger.logDebug(tag, ":: preflightPassed : getAuthAccessToken ")
        // requireNotNull throws IllegalArgumentException if the headers lack the MVPD entry, and
        // unlike the failure just below, this does not trigger an engine logout.
        val accessTokenResponse = networkApi.getAuthAccessToken(
            accessToken = token,
            authTokenInfoData = authTokenInfoData,
            mvpd = requireNotNull(authTokenInfoData[MvpdIdentifier.MVPD.adobeName]),
            bodyHeaders = extensions.buildHeaders(provider),
        ).also {
            it.onSuccess { response ->
                AppLogger.logDebug(tag, ":: preflightPassed : getAuthAccessToken : $response ")
            }
            it.exceptionOrNull()?.run {
                AppLogger.logDebugWithThrowable(tag, ":: preflightPassed : getAuthAccessToken", this)
                mvpdLogout()
            }
        }.getOrThrow()
        val ampToken = authConverter.convert(accessTokenResponse.data)
        // A failed provider lookup leads to a full logout, and the AuthFailureException it returns
        // is thrown here, carrying the user to fall back to.
        val mvpdProvider = getProviderFromRestApi(providerId).fold(
            onSuccess = { it.toSuccessResult() },
            onFailure = { fullFailureLogout(token, it).toFailureResult() },
        ).getOrThrow()
        return extensions.toAuthModel(
            MvpdAuthResultMapper(ampToken, authTokenInfoData, mvpdProvider, provider),
        ).toSuccessResult()
    }

    /**
     * runCatching captures every exception thrown by the chained getOrThrow calls, including those
     * from onPreflightPassed.
     */
    private suspend fun userAuthenticated(token: AmcnToken, providerId: String): Result<M15Session> {
        return runCatching {
            AppLogger.logDebug(tag, ":: userAuthenticated : preFlight : $mvpdChanelIds")
            val entitlements = engine.checkEntitlements(mvpdChanelIds).also {
                // Only an AuthException logs the engine out. Other entitlement failures are
                // rethrown with the engine session kept.
                if (it.exceptionOrNull() is AuthException) mvpdLogout()
            }.getOrThrow()
            onPreflightPassed(token, providerId, entitlements.first()).getOrThrow()
        }
    }

    /**
     * MVPD users who are already signed in only get their provider field replaced. An UnAuthUser
     * who is signed in on the engine side but not locally goes through the full preflight using
     * their own token. Any other type fails.
     */
    private suspend fun userIsAuthenticatedOnMvpdSide(
        currentUserState: M15Authorization,
        provider: String,
        providerId: String,
    ): Result<M15Session> {
        return when (currentUserState) {
            is TveMvpdUser -> currentUserState.copy(mvpd = provider).toSuccessResult()
            is WelvaTorMvpdUser -> currentUserState.copy(mvpd = provider).toSuccessResult()
            is UnAuthUser -> runCatching {
                onPreflightPassed(currentUserState.token, providerId, provider).getOrThrow()
            }
            else -> illegalUserTypeException(currentUserState).toFailureResult()
        }
    }

    /**
     * The engine's provider selection returns the providerId, which then goes into the same
     * entitlement and preflight path as an engine that was already authenticated.
     */
    private suspend fun userUnAuthenticated(token: AmcnToken, params: MvpdParams): Result<M15Session> {
        return engine.getProviderToken(params).also {
            it.onSuccess { providerId ->
                AppLogger.logDebug(tag, ":: userUnAuthenticated : setSelectedProvider : $providerId")
            }
            it.exceptionOrNull()?.run {
                AppLogger.logDebugWithThrowable(tag, ":: userUnAuthenticated : setSelectedProvider", this)
            }
        }.fold(
            onSuccess = { userAuthenticated(token, it) },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * UnAuthUser is returned unchanged. A TveUser trades its token for an anonymous one, so a
     * failed token fetch leaves the result a failure rather than a downgrade.
     */
    private suspend fun userIsUnauthenticatedOnMvpdSide(user: M15Authorization): Result<M15Authorization> {
        return when (user) {
            is UnAuthUser -> user.toSuccessResult()
            is TveUser -> {
                networkApi.getAuthToken(user.token).map { response ->
                    authConverter.convert(response.data)
                }.map {
                    UnAuthUser(token = it)
                }
            }

            else -> illegalUserTypeException(user).toFailureResult()
        }
    }

    /**
     * The engine is logged out only after a new anonymous token has been obtained. If the fetch
     * fails, the engine session is kept.
     */
    private suspend fun amcnLogout(token: AmcnToken): Result<UnAuthUser> {
        return networkApi.getAuthToken(token).map { response ->
            authConverter.convert(response.data)
        }.map {
            UnAuthUser(token = it)
        }.also {
            if (it.isSuccess) engine.logout()
        }
    }

    private suspend fun fullFailureLogout(token: AmcnToken, exception: Throwable): Throwable {
        val result = mvpdLogout().fold(
            onSuccess = { amcnLogout(token) },
            onFailure = { Result.failure(it) },
        )

        // If the anonymous token could not be fetched, the exception carries M15NoAuth.INSTANCE
        // instead of an UnAuthUser.
        return AuthFailureException(exception, result.getOrNull() ?: M15NoAuth.INSTANCE)
    }

    /**
     * A response that is not successful becomes an auth failure with the server's error message. A
     * null or empty provider list becomes a failure through runCatching.
     */
    private suspend fun getProviderFromRestApi(providerId: String): Result<MvpdProvider> {
        return networkApi.getProviders(providerId).fold(
            onSuccess = {
                if (it.isSuccessful()) {
                    runCatching { requireNotNull(it.providers()).first() }
                } else {
                    Result.authFailureResult(it.errorMessage())
                }
            },
            onFailure = { Result.failure(it) },
        )
    }

    private suspend fun mvpdAuthentication(params: MvpdParams, token: AmcnToken): Result<M15Session> {
        // The exception from throwAlreadyAuthorised is thrown and caught right away, so callers
        // get it as a failure and the engine is never queried. The trigger is a token with
        // isMvpdOrAmcnAuth set.
        runCatching {
            if (token.isMvpdOrAmcnAuth) throw token.throwAlreadyAuthorised()
        }.onFailure { return Result.failure(it) }
        // A GenericAuthException from the engine means no MVPD session exists yet, so provider
        // selection starts. Any other error ends sign-in and is returned as is.
        val authResult = engine.getAccessToken()
        return authResult.fold(
            onSuccess = {
                AppLogger.logDebug(tag, ":: mvpdAuthentication : checkAuthN : $it ")
                userAuthenticated(token, it)
            },
            onFailure = {
                when (it) {
                    is GenericAuthException -> {
                        AppLogger.logDebug(tag, ":: mvpdAuthentication : checkAuthN : unauthenticated")
                        userUnAuthenticated(token, params)
                    }

                    else -> {
                        AppLogger.logDebugWithThrowable(tag, ":: mvpdAuthentication : checkAuthN", it)
                        it.toFailureResult()
                    }
                }
            },
        )
    }
}
