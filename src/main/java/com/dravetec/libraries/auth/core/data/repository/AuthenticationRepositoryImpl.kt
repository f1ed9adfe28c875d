/*
 * Exposes authentication and entitlement state to the app by passing every call to the injected
 * remote source. The remote auth stream is collected eagerly in the shared coroutine scope into
 * state flows. This lets the synchronous getters return the latest token, model or session flag
 * without suspending. Entitlements come from running each authorization's token through the
 * injected converter. The sign-in variants differ only in which parameter object they pass to the
 * same authenticate call.
 */
package com.dravetec.libraries.auth.core.data.repository

import com.dravetec.core.auth.model.WelvaTorSubscriptionTier
import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.m15.auth.model.WelvaTorEmailLoginParams
import com.dravetec.core.m15.auth.model.WelvaTorShortCodeLoginParams
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.GalaxyAuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.MvpdProviderAuthParams
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.source.remote.RemoteAuthDataSource
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.auth.core.di.AuthQualifiers
import com.dravetec.libraries.base.base.Converter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

class AuthenticationRepositoryImpl : AuthRepository, AuthComponent {

    private val coroutineScope: CoroutineScope by inject(qualifier = CoreQualifiers.scopeQualifier)

    private val converter: Converter<AmcnToken, SubscriptionTierAccess> by inject(
        qualifier = AuthQualifiers.accessTokenToEntitlementsChecker
    )

    /**
     * Must stay declared above the flows below, which call it during construction; the lazy Koin
     * delegate resolves it on that first access.
     */
    private val remoteSource: RemoteAuthDataSource by inject()

    /**
     * Holds the token string of the latest emitted authorization, or null until the first emission
     * arrives; getSessionId reads this cached value.
     */
    private val userToken: StateFlow<String?> = remoteSource.observeAuthState()
        .map { it.token.token }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            null,
        )
    /**
     * Starts as M15NoAuth.INSTANCE, then holds each authorization the remote source emits;
     * getConfig and authEvents both read it.
     */
    private val userState: StateFlow<M15Model?> = remoteSource.observeAuthState()
        .onEach { AppLogger.logDebug(AuthenticationRepositoryImpl::class.java.simpleName, ":: user : $it") }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            M15NoAuth.INSTANCE,
        )

    /**
     * True only while the latest emission is an M15Session; the initial state and any other
     * authorization type read as false.
     */
    private val authenticatedState: StateFlow<Boolean> = remoteSource.observeAuthState()
        .map { it is M15Session }
        .onEach { AppLogger.logDebug(AuthenticationRepositoryImpl::class.java.simpleName, ":: authenticatedState : $it") }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            false,
        )

    /**
     * Must stay below userState, since it reads that property during construction and a field
     * declared later would still be null here. Until an M15Authorization arrives, subscribers see
     * WelvaTorSubscriptionTier(null). Any other state is skipped, so the last tier is kept.
     */
    private val authEvents: StateFlow<SubscriptionTierAccess?> =
        userState
            .filterIsInstance<M15Authorization>()
            .map { converter.convert(it.token) }
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                WelvaTorSubscriptionTier(null),
            )

    override fun observeAuthEvents(): Flow<SubscriptionTierAccess?> = authEvents

    /**
     * Unlike observeAuthEvents, this flow is not shared and has no initial value. Each collector
     * runs the converter itself and receives nothing until userState holds an M15Authorization.
     */
    override fun observeEntitlements(): Flow<SubscriptionTierAccess> =
        userState.filterIsInstance<M15Authorization>().map { converter.convert(it.token) }

    override fun getSessionId(): String? = userToken.value

    override fun getConfig(): M15Model? = userState.value

    override fun isSsoEnabled(): Boolean = authenticatedState.value

    override suspend fun isSessionValid(): Result<Boolean> {
        return Result.success(true)
    }

    override suspend fun logout(): Result<Unit> {
        // The empty map discards the remote value, so only success or failure is passed on.
        return remoteSource.logout().map { }
    }

    override suspend fun isLoggedIn(): Result<Boolean> = remoteSource.isLoggedIn()
    override fun observeAuthState(): Flow<M15Authorization> = remoteSource.observeAuthState()

    override suspend fun register(email: String, password: String, country: String): Result<Unit> =
        remoteSource.register(email, password, country)

    /**
     * The remote short code is returned as the token string.
     */
    override suspend fun getToken(): Result<String> = remoteSource.getShortCode()

    override suspend fun authorizeMvpdResource(
        resourceId: String,
        title: String,
        rating: String,
    ): Result<String> {
        AppLogger.logDebug(
            AuthenticationRepositoryImpl::class.java.simpleName,
            ":: authorizeMvpdResource : guid:$resourceId : title: $title : rating: $rating"
        )
        // The result, including any failure, comes straight from the remote source.
        return remoteSource.authorizeMvpdResource(resourceId, title, rating)
    }

    /**
     * This and the next two methods share one authenticate call and differ only in the parameter
     * object: a code, a short-code token, or an email with a PIN.
     */
    override suspend fun authenticateWithCode(code: String): Result<M15Session> = remoteSource.authenticate(
        GalaxyAuthParams(code)
    )

    override suspend fun refreshWithToken(token: String): Result<M15Session> =
        remoteSource.authenticate(
            WelvaTorShortCodeLoginParams(token)
        )

    override suspend fun signInWithPin(email: String, pin: String): Result<M15Session> = remoteSource.authenticate(
        WelvaTorEmailLoginParams(email, pin)
    )

    // Succeeds only when the authenticated session is a TVE user
    override suspend fun getProfile(resourceId: String): Result<TveUser> =
        remoteSource.authenticate(
            MvpdProviderAuthParams(resourceId)
        ).fold(
            onSuccess = { session ->
                if (session is TveUser) {
                    Result.success(session)
                } else {
                    // A session of any other type becomes a failure carrying IllegalTypeException;
                    // a failed authenticate passes its exception through unchanged.
                    IllegalTypeException(TveUser::class, session).toFailureResult()
                }
            },
            onFailure = { Result.failure(it) },
        )

    companion object
}
