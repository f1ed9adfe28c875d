/*
 * Wraps a remote offer's billing period, converted to an Offer, in a SubscriptionContainer.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionContainer
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteOffer

internal class PlanMapper : Converter<RemoteOffer, SubscriptionContainer> {

    override fun RemoteOffer.mapItem(): SubscriptionContainer {
        // A new OfferMapper is built on each call, and the container holds whatever its
        // convertOrNull returns for the billing period.
        return let { offer ->
            SubscriptionContainer(
                OfferMapper().convertOrNull(offer.billingPeriod),
            )
        }
    }
}
