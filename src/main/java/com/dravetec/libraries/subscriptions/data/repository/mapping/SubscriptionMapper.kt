/*
 * Turns a store ProductItem into a ProductSubscription, copying the item's own fields and
 * enriching the result from config. The item's productTier becomes defaultPromo through
 * BillingPeriodMapper. planDetailsMap, keyed by productId, supplies the presentation, which
 * SubscriptionPlanMapper copies and SubscriptionDetailsMapper then converts. The same map also
 * supplies the subscription type for analytics.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.AnalyticsValue
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.source.remote.model.PlanDetailsResponse
import com.dravetec.libraries.subscriptions.data.source.remote.model.PresentationResponse
import com.dravetec.libraries.subscriptions.data.source.remote.model.ProductItem

/**
 * Maps store product items with the help of config, whose plan details are looked up by
 * productId to supply presentation and analytics.
 */
internal class SubscriptionMapper(
    private val config: PlanDetailsResponse,
) : Converter<ProductItem, ProductSubscription> {

    /**
     * Always returns an AnalyticsValue. When productId has no entry or the entry has no
     * analyticsObject, the value wraps a null subscriptionType.
     */
    private fun findAction(productId: String): AnalyticsValue {
        return AnalyticsValue(
            config.planDetailsMap[productId]?.analyticsObject?.subscriptionType,
        )
    }

    /**
     * Null when productId is not in planDetailsMap or its entry has no presentation. Otherwise the
     * result is a copy of that presentation.
     */
    private fun findRemoteSubscription(productId: String): PresentationResponse? =
        config.planDetailsMap[productId]?.presentation
            ?.let { remoteSubscription ->
                SubscriptionPlanMapper().convert(remoteSubscription)
            }

    override fun ProductItem.mapItem(): ProductSubscription {
        return let {
            // promo stays null when the item has no productTier.
            val promo = it.productTier
                ?.let { remoteProductTier -> BillingPeriodMapper().convert(remoteProductTier) }
            // An unknown productId gives a null presentation rather than an error.
            val presentation = findRemoteSubscription(it.productId)
                ?.let { presentationResponse -> SubscriptionDetailsMapper().convert(presentationResponse) }

            // Each item looks up planDetailsMap twice by the same productId, here and in
            // findAction, so a product missing from config still maps, with a null presentation
            // and a null analytics type.
            ProductSubscription(
                productID = it.productId,
                storeProductID = it.storeProductId,
                productDisplayName = it.productDisplayName,
                storeProductName = it.storeProductName,
                description = it.description,
                currency = it.currency,
                price = it.price,
                monthlyPrice = it.monthlyPrice,
                annualPrice = it.annualPrice,
                billingFrequencyDays = it.billingFrequencyDays,
                trialDays = it.trialDays,
                supportsPromotions = it.supportsPromotions,
                status = it.status,
                isTest = it.isTest,
                autoRenew = it.autoRenew,
                createdDate = it.createdDate,
                updatedDate = it.updatedDate,
                defaultPromo = promo,
                presentation = presentation,
                analyticsValue = findAction(
                    productId = it.productId,
                ),
            )
        }
    }
}
