/*
 * Decodes the plan list from the data key and lazily derives a lookup from product id to plan.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanDetailsResponse(
    @SerialName("data")
    val planDetailsList: List<PlanDetailsItem?>? = null,
) {
    /**
     * Computed once per instance on first read; a null list yields an empty map, and when two
     * plans share a product id the later one wins, e.g. [a] then [a, b] maps a to the second.
     */
    val planDetailsMap by lazy { buildPlanDetailsMap() }

    // Maps each product id to the plan that lists it.
    private fun buildPlanDetailsMap(): Map<String, PlanDetailsItem> =
        planDetailsList?.filterNotNull()?.flatMap { planDetailsItem ->
            planDetailsItem.productIdList?.map { productId ->
                productId to planDetailsItem
            } ?: emptyList()
        }?.associate { (productId, planDetailsItem) -> productId to planDetailsItem }
            ?: emptyMap()
}
