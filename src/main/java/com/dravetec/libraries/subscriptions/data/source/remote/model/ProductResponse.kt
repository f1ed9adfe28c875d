package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper for the remote response that lists the product items.
 */
@Serializable
data class ProductResponse(
    @SerialName("data")
    var items: List<ProductItem>? = null,
)
