package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

/**
 * An offer on the subscription, such as a pending plan change.
 */
@Serializable
data class RemoteOffer(
    val billingPeriod: RemoteBillingPeriod? = null,
)
