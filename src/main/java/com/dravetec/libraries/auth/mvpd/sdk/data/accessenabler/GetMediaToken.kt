package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.dravetec.libraries.auth.core.base.exception.AuthException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

/**
 * Asks the SDK to authorize the resource and completes with its short media token, or fails with
 * the SDK's reason.
 */
internal class GetMediaToken(
    continuation: Continuation<Result<String>>,
    private val resourceId: String,
) : AccessEnablerCommand<String>(continuation) {

    override suspend fun run(sdk: AccessEnabler, events: Flow<AccessEnablerEvent>) {
        sdk.getAuthorization(resourceId)
        val result = events.filterIsInstance<TokenResult>().first { it.resourceId == resourceId }
        result.token?.let { onSuccess(it) } ?: onFailure(AuthException("No media token for $resourceId: ${result.errorMessage}"))
    }
}
