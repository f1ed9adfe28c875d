/*
 * Carries a nullable subscription type that kotlinx serialization maps to the JSON key
 * subscription_type.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsValue(
    @SerialName("subscription_type")
    val subscriptionType: String?
)
