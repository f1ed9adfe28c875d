/*
 * Signs a user in for the GALAXY auth type by opening a web page in GalaxyAuthenticationActivity
 * with the short code as a query parameter and waiting for its result. On success it asks a second
 * AuthProvider to sign in with the same short code and token. Its context, config repository and
 * that second provider are injected lazily through GalaxyAuthComponent, so none is resolved until
 * first use. handleAction turns a web result message into the state string carried by a successful
 * purchase.
 */
package com.dravetec.libraries.auth.galaxy

import android.content.Context
import android.net.Uri
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.auth.core.model.WebResultMessage
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.AuthType
import com.dravetec.core.m15.auth.model.GalaxyAuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.core.m15.auth.model.WelvaTorShortCodeLoginParams
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.galaxy.di.GalaxyAuthComponent
import com.dravetec.libraries.auth.galaxy.presenter.GalaxyAuthenticationActivity
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import org.koin.core.component.inject

class GalaxyAuthProvider : AuthProvider, GalaxyAuthComponent {
    /**
     * Resolved once, on first access rather than at construction; GalaxyDiModule supplies the
     * caller's context from ContextProvider.
     */
    private val appContext: Context by inject()
    private val configRepository: ConfigRepository by inject()
    /**
     * Bound in GalaxyDiModule to the provider from AmcnDiModule, not to this class, even though
     * this class is also an AuthProvider.
     */
    private val codeSignIn: AuthProvider by inject()

    override fun getType(): AuthType = AuthType.GALAXY

    /**
     * Any params type other than GalaxyAuthParams becomes a failed Result rather than a thrown
     * exception. With GalaxyAuthParams and a null auth URL from the config, no activity is
     * started. The page is opened with the short code; once it reports the purchase, the code's
     * sign-in is fetched.
     */
    override suspend fun authenticate(authParams: AuthParams, token: AmcnToken): Result<M15Session> {
        return when(authParams) {
            is GalaxyAuthParams -> {
                // A config without createWebSite falls through to the elvis branch and yields a
                // failure. Otherwise appendQueryParameter encodes the short code and adds it as
                // code=..., after any query the page URL already has.
                configRepository
                    .getCoreConfig()
                    .createWebSite?.let { url ->
                        GalaxyAuthenticationActivity.launchAndAwait(
                            appContext,
                            Uri.parse(url).buildUpon().appendQueryParameter("code", authParams.shortCode).toString(),
                        ).fold(
                            onSuccess = { codeSignIn.authenticate(WelvaTorShortCodeLoginParams(authParams.shortCode), token) },
                            onFailure = { it.toFailureResult() },
                        )
                    } ?: IllegalStateException("No Galaxy sign-in page").toFailureResult()
                }
            else -> IllegalTypeException(GalaxyAuthParams::class, authParams).toFailureResult()
        }
    }

    fun handleAction(value: WebResultMessage): Result<String> =
        when (value.action) {
            // A null payload or a null state both give an empty string, so success does not
            // guarantee a non-empty state; any action besides PURCHASE_SUCCESSFUL fails with
            // Unknown Action.
            AuthActionType.PURCHASE_SUCCESSFUL -> Result.success(value.payload?.state.orEmpty())
            else -> Result.failure(Throwable("Unknown Action"))
        }

    override suspend fun refreshSession(authorization: M15Authorization): Result<M15Authorization> =
        TODO("Not yet implemented")

    override fun applyToken(user: M15Session, newToken: AmcnToken): Result<M15Session> =
        TODO("Not yet implemented")

    override suspend fun logout(session: M15Session): Result<UnAuthUser> {
        TODO("Not yet implemented")
    }

    override fun convertToHttpHeaders(user: M15Session): Result<Map<String, String>> =
        TODO("Not yet implemented")

    companion object
}
