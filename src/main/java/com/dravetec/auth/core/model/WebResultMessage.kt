package com.dravetec.auth.core.model

/**
 * payload defaults to null for actions that carry no details.
 */
data class WebResultMessage(
    val action: AuthActionType,
    val payload: DetailsInfoResponse? = null
)
