/*
 * A promotion where type is required and every other field is nullable.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class Promo(
    val type: String,
    val defCode: String?,
    val bannerText: String?,
    val monthlyPrice: Double?,
    val annualPrice: Double?,
    val name: String?,
)
