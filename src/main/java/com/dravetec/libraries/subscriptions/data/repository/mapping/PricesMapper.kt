/*
 * Converts a subscription response into a Subscription, copying success and status and passing
 * persona, entitlement and identityMapper through one PriceMapper, which keeps only their state.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.Details
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionResponse

internal class PricesMapper : Converter<SubscriptionResponse, Subscription> {

    /**
     * Built once for each PricesMapper and reused for all three detail parts, unlike
     * SubscriptionMapper, which builds its helper mappers on every call.
     */
    private val priceMapper = PriceMapper()

    override fun SubscriptionResponse.mapItem() =
        let {
            // A Details is always built, even when it.details is null, so the result's
            // details is never null.
            Subscription(
                success = it.success,
                status = it.status,
                details = Details(
                    persona = priceMapper.convertOrNull(it.details?.persona),
                    entitlement = priceMapper.convertOrNull(it.details?.entitlement),
                    identityMapper = priceMapper.convertOrNull(it.details?.identityMapper),
                ),
            )
        }
}
