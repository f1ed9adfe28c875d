package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

/**
 * The promo a product carries.
 */
@Serializable
data class RemoteProductTier(
    val type: String,
    val defCode: String? = null,
    val bannerText: String? = null,
    val monthlyPrice: Double? = null,
    val annualPrice: Double? = null,
    val name: String? = null,
)
