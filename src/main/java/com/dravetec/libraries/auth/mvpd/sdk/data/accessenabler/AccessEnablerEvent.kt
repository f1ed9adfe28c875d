/*
 * Event types that AccessEnabler's delegate pushes into its queue; commands filter the queue by
 * type.
 */
package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import com.adobe.adobepass.accessenabler.models.MetadataKey
import com.adobe.adobepass.accessenabler.models.MetadataStatus
import com.adobe.adobepass.accessenabler.models.Mvpd

/**
 * An answer of the Adobe Pass SDK, as its delegate receives it.
 */
internal sealed interface AccessEnablerEvent

internal data class AuthResult(val statusCode: Int, val errorMessage: String?) : AccessEnablerEvent

internal data class MvpdResult(val mvpd: Mvpd) : AccessEnablerEvent

internal data class MetadataResult(val key: MetadataKey?, val status: MetadataStatus?) : AccessEnablerEvent

/**
 * One type carries both outcomes: token on success, errorMessage on failure. resourceId lets
 * GetMediaToken match the event to its own request.
 */
internal data class TokenResult(val resourceId: String, val token: String?, val errorMessage: String?) : AccessEnablerEvent
