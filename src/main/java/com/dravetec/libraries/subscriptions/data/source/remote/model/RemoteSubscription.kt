package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

/**
 * The subscription attribute of the account: store, plan, dates and renewal state.
 */
@Serializable
data class RemoteSubscription(
    val accountId: String? = null,
    val autoRenew: Boolean? = null,
    val currency: String? = null,
    val description: String? = null,
    val trialActive: Boolean? = null,
    val planName: String? = null,
    val planId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val renewalDate: String? = null,
    val cancelled: Boolean? = null,
    val status: String? = null,
    val billingCycle: String? = null,
    val paymentMethod: String? = null,
    val expiresAt: Long? = null,
    val tier: SubscriptionTierResponse? = null,
    val offer: RemoteOffer? = null,
)
