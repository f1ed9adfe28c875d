/*
 * Envelope holding one SubscriptionInfoDataModel under the key data beside success and status,
 * each null when its key is absent.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SubscriptionInfoResponse(
    @SerialName("success")
    val success: Boolean? = null,
    @SerialName("status")
    val status: Int? = null,
    @SerialName("data")
    val data: SubscriptionInfoDataModel? = null,
)
