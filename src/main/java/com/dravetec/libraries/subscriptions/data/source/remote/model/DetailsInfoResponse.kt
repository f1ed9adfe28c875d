/*
 * Holds a single optional state string, which defaults to null when the JSON omits it.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailsInfoResponse(
    val state: String? = null,
)
