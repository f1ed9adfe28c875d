package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionType
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionTierResponse

internal class TierTypeMapper : Converter<SubscriptionTierResponse, SubscriptionType> {

    /**
     * The when has no else branch, so a new SubscriptionTierResponse value stops this from compiling until
     * it is mapped.
     */
    override fun SubscriptionTierResponse.mapItem(): SubscriptionType =
        when (this) {
            SubscriptionTierResponse.BASE -> SubscriptionType.BASE
            SubscriptionTierResponse.AD_TIER -> SubscriptionType.AD_TIER
        }
}
