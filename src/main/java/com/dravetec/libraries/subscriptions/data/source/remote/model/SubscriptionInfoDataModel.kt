/*
 * Describes one subscription record decoded from JSON by kotlinx.serialization, with its
 * subscription details nested under attributeData as a RemoteSubscription.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes to null instead of
 * failing.
 */
@Serializable
class SubscriptionInfoDataModel(
    @SerialName("accountId")
    val accountId: String? = null,
    @SerialName("profileId")
    val profileId: Int? = null,
    @SerialName("serviceId")
    val serviceId: String? = null,
    @SerialName("attributeType")
    val attributeType: String? = null,
    @SerialName("attributeData")
    val attributeData: RemoteSubscription? = null,
    @SerialName("dateCreated")
    val dateCreated: Long? = null,
    @SerialName("dateUpdated")
    val dateUpdated: Long? = null,
)
