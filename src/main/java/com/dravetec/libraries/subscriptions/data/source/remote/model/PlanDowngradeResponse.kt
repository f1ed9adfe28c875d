/*
 * Carries decoded downgrade details; each field is null when its key is missing.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

@Serializable
class PlanDowngradeResponse(
    val productDisplayName: String? = null,
    val storeProductId: String? = null,
    val billingPeriodStartDate: Long? = null,
    val price: Float? = null
)
