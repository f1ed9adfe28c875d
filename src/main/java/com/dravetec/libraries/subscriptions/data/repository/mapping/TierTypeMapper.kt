package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionType
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionTier

internal class TierTypeMapper : Converter<SubscriptionTier, SubscriptionType> {

    /**
     * The when has no else branch, so a new SubscriptionTier value stops this from compiling until
     * it is mapped.
     */
    override fun SubscriptionTier.mapItem(): SubscriptionType =
        when (this) {
            SubscriptionTier.BASE -> SubscriptionType.BASE
            SubscriptionTier.AD_TIER -> SubscriptionType.AD_TIER
        }
}
