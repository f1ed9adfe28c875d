/*
 * Groups three optional DetailsInfoResponse sections, each defaulting to null when missing;
 * identityMapper is read from the hyphenated key identity-mapper.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DetailsResponse(
    val persona: DetailsInfoResponse? = null,
    val entitlement: DetailsInfoResponse? = null,
    @SerialName("identity-mapper")
    val identityMapper: DetailsInfoResponse? = null,
)
