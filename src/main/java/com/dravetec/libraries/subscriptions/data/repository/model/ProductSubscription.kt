/*
 * Describes one subscription product: identifiers, names, prices, billing and trial lengths in
 * days, flags, string dates, and nested Promo, Presentation and AnalyticsValue objects.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

/**
 * Every field is nullable, so callers must handle any part being absent.
 */
data class ProductSubscription(
    val productID: String?,
    val storeProductID: String?,
    val productDisplayName: String?,
    val storeProductName: String?,
    val description: String?,
    val currency: String?,
    val price: Double?,
    val monthlyPrice: Double?,
    val annualPrice: Double?,
    val billingFrequencyDays: Long?,
    val trialDays: Long?,
    val supportsPromotions: Boolean?,
    val status: String?,
    val isTest: Boolean?,
    val autoRenew: Boolean?,
    val createdDate: String?,
    val updatedDate: String?,
    val defaultPromo: Promo?,
    val presentation: Presentation?,
    val analyticsValue: AnalyticsValue?,
)
