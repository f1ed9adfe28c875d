/*
 * Turns a remote billing period into an Offer, copying type, name, price, duration, brand and
 * change date as they are.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.Offer
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteBillingPeriod

internal class OfferMapper : Converter<RemoteBillingPeriod, Offer> {

    /**
     * PlanMapper passes the billingPeriod of each remote offer to this through convertOrNull.
     */
    override fun RemoteBillingPeriod.mapItem(): Offer =
        let {
            Offer(
                type = it.type,
                name = it.name,
                price = it.price,
                duration = it.duration,
                brand = it.brand,
                changeDate = it.changeDate,
            )
        }
}
