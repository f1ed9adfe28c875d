package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionAttributeData
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteSubscription

internal class SubscriptionItemMapper : Converter<RemoteSubscription, SubscriptionAttributeData> {

    /**
     * Flat fields are copied as they are; only tier and offer go through their own mappers, and
     * each of those is built fresh for every item.
     */
    override fun RemoteSubscription.mapItem() =
        let {
            // Dates, status and currency keep their remote form; nothing here parses or validates
            // them.
            SubscriptionAttributeData(
                accountId = it.accountId,
                autoRenew = it.autoRenew,
                currency = it.currency,
                description = it.description,
                trialActive = it.trialActive,
                planName = it.planName,
                planId = it.planId,
                startDate = it.startDate,
                endDate = it.endDate,
                renewalDate = it.renewalDate,
                cancelled = it.cancelled,
                status = it.status,
                billingCycle = it.billingCycle,
                paymentMethod = it.paymentMethod,
                expiresAt = it.expiresAt,
                tier = TierTypeMapper().convertOrNull(it.tier),
                offer = PlanMapper().convertOrNull(it.offer),
            )
        }
}
