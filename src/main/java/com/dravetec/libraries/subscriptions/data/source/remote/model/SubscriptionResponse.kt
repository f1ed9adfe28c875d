/*
 * Envelope with success, status and a DetailsResponse under details; as a data class it gets
 * value-based equals, hashCode and copy.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    @SerialName("success")
    val success: Boolean? = null,
    @SerialName("status")
    val status: Int? = null,
    @SerialName("details")
    val details: DetailsResponse? = null,
)
