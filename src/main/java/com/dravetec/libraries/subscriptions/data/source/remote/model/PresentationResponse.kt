package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The remote payload that describes how a product should be presented.
 */
@Serializable
class PresentationResponse(
    @SerialName("promo_banner")
    val promoBanner: String? = null,
    @SerialName("plan_tag")
    val planTag: String? = null,
    @SerialName("slot_1")
    val slot1: String? = null,
    @SerialName("slot_2")
    val slot2: String? = null,
    @SerialName("slot_3")
    val slot3: String? = null,
    @SerialName("slot_blurb")
    val slotBlurb: String? = null,
    @SerialName("price_period")
    val pricePeriod: String? = null,
    @SerialName("product_desc")
    val productDesc: String? = null,
    @SerialName("product_desc2")
    val productDesc2: String? = null,
    @SerialName("product_desc3")
    val productDesc3: String? = null,
    @SerialName("product_desc4")
    val productDesc4: String? = null,
    val sortWeight: Int = 0,
    @SerialName("ff_off_sort_weight")
    val ffOffSortWeight: Int? = null,
    val isDefault: Boolean? = null,
    val speechText: String? = null,
)
