/*
 * Copies a PresentationResponse into a new PresentationResponse with the same fifteen field
 * values, giving SubscriptionMapper a separate object of the same type to pass on to
 * SubscriptionDetailsMapper.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.source.remote.model.PresentationResponse

internal class SubscriptionPlanMapper : Converter<PresentationResponse, PresentationResponse> {

    /**
     * Named arguments let the order differ from the constructor's. Here sortWeight,
     * ffOffSortWeight and isDefault appear in a different order than in SubscriptionDetailsMapper,
     * yet each still lands in its own field.
     */
    override fun PresentationResponse.mapItem() =
        let {
            PresentationResponse(
                promoBanner = it.promoBanner,
                planTag = it.planTag,
                slot1 = it.slot1,
                slot2 = it.slot2,
                slot3 = it.slot3,
                slotBlurb = it.slotBlurb,
                pricePeriod = it.pricePeriod,
                productDesc = it.productDesc,
                productDesc2 = it.productDesc2,
                productDesc3 = it.productDesc3,
                productDesc4 = it.productDesc4,
                sortWeight = it.sortWeight,
                ffOffSortWeight = it.ffOffSortWeight,
                isDefault = it.isDefault,
                speechText = it.speechText,
            )
        }
}
