/*
 * Carries display text, a default flag and sort weights for one product; only sortWeight must be
 * given, and every other field may be null.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class Presentation(
    val promoBanner: String?,
    val planTag: String?,
    val slot1: String?,
    val slot2: String?,
    val slot3: String?,
    val slotBlurb: String?,
    val pricePeriod: String?,
    val productDesc: String?,
    val productDesc2: String?,
    val productDesc3: String?,
    val productDesc4: String?,
    val isDefault: Boolean?,
    val sortWeight: Int,
    val ffOffSortWeight: Int?,
    val speechText: String?,
)
