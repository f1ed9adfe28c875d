package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionDetails
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteSubscription

internal class SubscriptionItemMapper : Converter<RemoteSubscription, SubscriptionDetails> {

    /**
     * Flat fields are copied as they are; only tier and offer go through their own mappers, and
     * each of those is built fresh for every item.
     */
    override fun RemoteSubscription.mapItem() =
        let {
            // Dates, status and currency keep their remote form; nothing here parses or validates
            // them. The arguments go by position, in the constructor's order.
            SubscriptionDetails(
                it.accountId,
                it.autoRenew,
                it.currency,
                it.description,
                it.trialActive,
                it.planName,
                it.planId,
                it.startDate,
                it.endDate,
                it.renewalDate,
                it.cancelled,
                it.status,
                it.billingCycle,
                it.paymentMethod,
                it.expiresAt,
                TierTypeMapper().convertOrNull(it.tier),
                PlanMapper().convertOrNull(it.offer),
            )
        }
}
