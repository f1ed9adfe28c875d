package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

/**
 * One product of the products answer; productTier carries its promo.
 */
@Serializable
data class ProductItem(
    val productId: String,
    val storeProductId: String? = null,
    val productDisplayName: String? = null,
    val storeProductName: String? = null,
    val description: String? = null,
    val currency: String? = null,
    val price: Double? = null,
    val monthlyPrice: Double? = null,
    val annualPrice: Double? = null,
    val billingFrequencyDays: Long? = null,
    val trialDays: Long? = null,
    val supportsPromotions: Boolean? = null,
    val status: String? = null,
    val isTest: Boolean? = null,
    val autoRenew: Boolean? = null,
    val createdDate: String? = null,
    val updatedDate: String? = null,
    val productTier: RemoteProductTier? = null,
)
