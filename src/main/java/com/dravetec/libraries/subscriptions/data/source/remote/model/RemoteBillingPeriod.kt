package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

/**
 * A billing period of an offer; brand and changeDate tell a pending plan change.
 */
@Serializable
data class RemoteBillingPeriod(
    val type: String? = null,
    val name: String? = null,
    val price: Double? = null,
    val duration: String? = null,
    val brand: String? = null,
    val changeDate: Long? = null,
)
