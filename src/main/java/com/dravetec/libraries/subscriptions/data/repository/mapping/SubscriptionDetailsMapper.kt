/*
 * Builds the Presentation model from a PresentationResponse by copying fifteen display fields
 * without changing any value: banner, plan tag, three slots, slot blurb, price period, four
 * descriptions, the default flag, two sort weights and speech text.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.Presentation
import com.dravetec.libraries.subscriptions.data.source.remote.model.PresentationResponse

internal class SubscriptionDetailsMapper : Converter<PresentationResponse, Presentation> {

    /**
     * SubscriptionMapper applies this to the output of SubscriptionPlanMapper, so the input is a
     * field-by-field copy of the config's presentation.
     */
    override fun PresentationResponse.mapItem() =
        let {
            Presentation(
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
                isDefault = it.isDefault,
                sortWeight = it.sortWeight,
                ffOffSortWeight = it.ffOffSortWeight,
                speechText = it.speechText,
            )
        }
}
