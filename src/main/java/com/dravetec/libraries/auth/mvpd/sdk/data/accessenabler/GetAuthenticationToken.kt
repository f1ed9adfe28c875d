package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.dravetec.libraries.auth.core.base.exception.AuthenticationException
import com.dravetec.libraries.auth.core.base.exception.GenericAuthException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal class GetAuthenticationToken(
    continuation: Continuation<Result<Unit>>
) : AccessEnablerCommand<Unit>(continuation) {

    override suspend fun run(sdk: AccessEnabler, events: Flow<AccessEnablerEvent>) {
        sdk.checkAuthentication()

        // Waits for the first AuthResult only; other events on the flow are skipped, so this
        // suspends until one arrives.
        val result = events.filterIsInstance<AuthResult>().first()

        // A status code of 1 signals a successful authentication
        if (result.statusCode == 1) {
            onSuccess(Unit)
        } else {
            sdk.setSelectedProvider(null)
            // Only this exact message maps to GenericAuthException (not signed in); any other text is wrapped in
            // AuthenticationException.
            if (result.errorMessage == "User Not Authenticated Error") {
                onFailure(GenericAuthException())
            } else {
                onFailure(AuthenticationException(result.errorMessage))
            }
        }
    }

}
