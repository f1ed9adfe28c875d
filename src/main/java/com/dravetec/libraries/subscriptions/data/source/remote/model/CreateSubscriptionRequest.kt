/*
 * Request body for kotlinx serialization; every field is required except storeCustomerId, which
 * may be null.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateSubscriptionRequest(
    val email: String,
    val billingToken: String,
    val productId: String,
    val storeCustomerId: String?,
)
