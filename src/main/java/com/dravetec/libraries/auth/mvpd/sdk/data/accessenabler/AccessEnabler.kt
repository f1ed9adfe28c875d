/*
 * Turns the Adobe Pass SDK's callback API into suspend calls that return Result. Delegate
 * callbacks only push events into a queue. Each suspend call either runs a command through
 * execute, which holds a mutex for the whole command, or, for provider sign-in, first waits for
 * the web page's outcome. getAccessToken and getProviderToken each chain an authentication check
 * with a second step.
 */
package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import android.content.Context
import android.content.Intent
import com.adobe.adobepass.accessenabler.models.MetadataKey
import com.adobe.adobepass.accessenabler.models.MetadataStatus
import com.adobe.adobepass.accessenabler.models.Mvpd
import com.dravetec.core.auth.crypto.CredentialSigner
import com.dravetec.core.m15.auth.model.MvpdParams
import com.dravetec.core.m15.auth.model.MvpdProviderAuthParams
import com.dravetec.libraries.auth.mvpd.core.MvpdAuthService
import com.dravetec.libraries.auth.mvpd.sdk.presenter.MvpdWebSignInActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.adobe.adobepass.accessenabler.api.AccessEnabler as AdobeAccessEnabler

/**
 * The TV-provider sign-in engine over the Adobe Pass SDK. Its delegate answers go into one queue
 * that the running command reads; commands run one at a time. The provider's sign-in page opens in
 * MvpdWebSignInActivity, which reports back through setSignInResult.
 */
internal class AccessEnabler(
    private val context: Context,
    private val sdk: AdobeAccessEnabler,
    private val signatureGenerator: CredentialSigner,
) : MvpdAuthService, AdobeAccessEnabler.Delegate {

    /**
     * Unlimited capacity, so trySend from callbacks never fails for lack of room. Events that no
     * command consumes stay queued and are read by the next command's receiveAsFlow.
     */
    private val events = Channel<AccessEnablerEvent>(Channel.UNLIMITED)
    /**
     * With no replay, only a collector already waiting in getProviderToken receives a result. The
     * one buffer slot lets tryEmit succeed without suspending while that collector is busy.
     */
    private val signInResults = MutableSharedFlow<Result<Unit>>(extraBufferCapacity = 1)
    /**
     * Ensures only one command reads the event queue at a time.
     */
    private val commandLock = Mutex()

    init {
        // Registers as the SDK's delegate at construction, so every callback lands in the queue.
        sdk.delegate = this
    }

    override fun setAuthenticationStatus(status: Int, errorCode: String?) {
        events.trySend(AuthResult(status, errorCode))
    }

    override fun selectedProvider(mvpd: Mvpd?) {
        // A null provider selection produces no event.
        mvpd?.let { events.trySend(MvpdResult(it)) }
    }

    override fun setMetadataStatus(key: MetadataKey, result: MetadataStatus?) {
        events.trySend(MetadataResult(key, result))
    }

    override fun setToken(token: String, resourceId: String) {
        events.trySend(TokenResult(resourceId, token, null))
    }

    override fun tokenRequestFailed(resourceId: String, errorCode: String?, errorDescription: String?) {
        // The error description is preferred; the error code is used only when there is no
        // description.
        events.trySend(TokenResult(resourceId, null, errorDescription ?: errorCode))
    }

    override fun navigateToUrl(url: String) {
        // FLAG_ACTIVITY_NEW_TASK is needed because this context is not necessarily an Activity.
        context.startActivity(
            Intent(context, MvpdWebSignInActivity::class.java)
                .putExtra("NAVIGATE_TO_URL", url)
                .putExtra("ALLOW_BACK", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /**
     * The sign-in page's outcome: success when it redirected back to the app.
     */
    fun setSignInResult(result: Result<Unit>) {
        signInResults.tryEmit(result)
    }

    /**
     * The command runs in a child coroutine and resumes the caller's continuation through
     * onSuccess or onFailure. coroutineScope waits for that child, so the lock is released only
     * after run has returned.
     */
    private suspend fun <T> execute(create: (kotlin.coroutines.Continuation<Result<T>>) -> AccessEnablerCommand<T>): Result<T> =
        commandLock.withLock {
            coroutineScope {
                suspendCancellableCoroutine<Result<T>> { continuation ->
                    launch {
                        val outcome = runCatching { create(continuation).run(sdk, events.receiveAsFlow()) }
                        // Guards against a second resume. If run returned or threw without
                        // resuming, the call fails with run's exception, or with
                        // IllegalStateException when there was none.
                        if (continuation.isActive) {
                            continuation.resume(
                                Result.failure(outcome.exceptionOrNull() ?: IllegalStateException("Command finished without a result")),
                            )
                        }
                    }
                }
            }
        }

    /**
     * If the authentication check fails, the provider lookup is skipped. On success, the result is
     * the selected provider's id.
     */
    override suspend fun getAccessToken(): Result<String> =
        execute { GetAuthenticationToken(it) }.fold(
            onSuccess = { execute { GetSelectedProvider(it) }.map { mvpd -> mvpd.id } },
            onFailure = { Result.failure(it) },
        )

    /**
     * This only checks authentication; on success it returns the same ids it was given.
     */
    override suspend fun checkEntitlements(resourceIds: List<String>): Result<List<String>> =
        execute { GetAuthenticationToken(it) }.map { resourceIds }

    override suspend fun getAuthHeaders(): Result<Map<String, String>> =
        execute { GetUserMetaData(it, signatureGenerator) }

    /**
     * Opens the chosen provider's sign-in page and waits for its outcome.
     */
    override suspend fun getProviderToken(mvpdParams: MvpdParams): Result<String> {
        // Only MvpdProviderAuthParams is accepted; any other MvpdParams makes this cast throw.
        val providerId = (mvpdParams as MvpdProviderAuthParams).mvpdProviderId
        sdk.setSelectedProvider(providerId)
        // Waits for the first outcome reported through setSignInResult. On failure, the provider
        // selection is cleared before the failure is returned.
        return signInResults.first().fold(
            onSuccess = {
                sdk.completeSignIn()
                execute { GetAuthenticationToken(it) }.map { providerId }
            },
            onFailure = {
                sdk.setSelectedProvider(null)
                Result.failure(it)
            },
        )
    }

    override suspend fun getResourceToken(resourceId: String): Result<String> =
        execute { GetMediaToken(it, resourceId) }

    /**
     * An exception thrown by sdk.logout is not caught here and propagates to the caller.
     */
    override suspend fun logout(): Result<Unit> = Result.success(sdk.logout())
}
