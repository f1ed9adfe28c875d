/*
 * Asks the AccessEnabler SDK for the selected provider, then waits on the shared event flow for
 * the reply and passes its Mvpd to onSuccess.
 */
package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.adobe.adobepass.accessenabler.models.Mvpd
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal class GetSelectedProvider(
    continuation: Continuation<Result<Mvpd>>
) : AccessEnablerCommand<Mvpd>(continuation) {

    override suspend fun run(sdk: AccessEnabler, events: Flow<AccessEnablerEvent>) {
        sdk.getSelectedProvider()
        // Only the first MvpdResult after the request is used; events of other types on the flow
        // are skipped.
        val result = events.filterIsInstance<MvpdResult>().first()
        onSuccess(result.mvpd)
    }

}
