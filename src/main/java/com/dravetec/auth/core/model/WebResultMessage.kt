/*
 * Pairs an auth action type with an optional details payload, which defaults to null.
 */
package com.dravetec.auth.core.model

import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.libraries.subscriptions.data.source.remote.model.DetailsInfoResponse

data class WebResultMessage(
    val action: AuthActionType,
    val payload: DetailsInfoResponse? = null
)
