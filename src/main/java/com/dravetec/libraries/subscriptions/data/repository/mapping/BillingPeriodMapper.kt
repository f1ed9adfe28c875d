/*
 * Turns a remote product tier into a Promo by copying its type, default code, banner text, monthly
 * and annual prices and name unchanged.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.Promo
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteProductTier

internal class BillingPeriodMapper : Converter<RemoteProductTier, Promo> {

    /**
     * SubscriptionMapper calls this through convert, and only for a product item whose productTier
     * is not null.
     */
    override fun RemoteProductTier.mapItem() =
        let {
            Promo(
                type = it.type,
                defCode = it.defCode,
                bannerText = it.bannerText,
                monthlyPrice = it.monthlyPrice,
                annualPrice = it.annualPrice,
                name = it.name,
            )
        }
}
