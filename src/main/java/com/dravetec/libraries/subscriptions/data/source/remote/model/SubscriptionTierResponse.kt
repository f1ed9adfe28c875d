/*
 * Maps the JSON strings base and adtier to the two tier constants.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionTierResponse {
    @SerialName("base") BASE,
    @SerialName("adtier") AD_TIER
}
