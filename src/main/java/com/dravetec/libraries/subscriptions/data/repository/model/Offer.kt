package com.dravetec.libraries.subscriptions.data.repository.model

/**
 * An offer of the subscription; brand and changeDate are set for a pending plan change.
 */
data class Offer(
    val type: String?,
    val name: String?,
    val price: Double?,
    val duration: String?,
    val brand: String? = null,
    val changeDate: Long? = null,
)
