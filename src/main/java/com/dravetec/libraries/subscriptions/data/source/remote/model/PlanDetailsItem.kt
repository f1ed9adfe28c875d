/*
 * Holds one decoded plan entry: only presentation is required, and each other field is null when
 * its key is absent.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys store_product_id and product_id fill the two id lists.
 */
@Serializable
data class PlanDetailsItem(
    val presentation: PresentationResponse,
    val tier: String? = null,
    @SerialName("store_product_id")
    val storeProductIdList: List<String>? = null,
    @SerialName("product_id")
    val productIdList: List<String>? = null,
    val analyticsObject: AnalyticsValue? = null,
)
