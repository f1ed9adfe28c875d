/*
 * Turns a list of ProductSubscription records into purchase cards, one card per record in the same
 * order. convertItem, the Converter2 hook, hands the list to mapToCards, which fills each card
 * from the small builders below. Price text joins the currency string from AppUtils.formatCurrency
 * with the monthly or annual price. formatSummary joins eight parts into the spoken text for each
 * card's TTSModel. All localized text comes from the injected resources.
 */
package com.dravetec.upsell.mapper

import com.dravetec.base.common.TTSModel
import com.dravetec.components.card.model.PurchaseCardModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.extensions.replaceHyphens
import com.dravetec.core.extensions.withTrailingDot
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppUtils
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription

class PurchaseCardMapper(
    private val resources: AmcnResources
) : Converter2<List<ProductSubscription>, List<PurchaseCardModel>> {

    override fun List<ProductSubscription>.convertItem(): List<PurchaseCardModel> {
        return mapToCards(this)
    }

    private fun mapToCards(list: List<ProductSubscription>): List<PurchaseCardModel> {
        // An empty input gives an empty list. For a non-empty list only the first card (index 0)
        // starts selected. A null trialDays counts as 0, so it is not a trial.
        return list.mapIndexed { index, productSubscription ->
            PurchaseCardModel(
                price = buildTitle(productSubscription),
                period = TextModel(productSubscription.productDisplayName),
                yearPrice = buildPriceText(productSubscription),
                pricePeriod = TextModel(resources.getTitleM15("monthly_period_suffix")),
                detailsBlurb = TextModel(productSubscription.presentation?.slotBlurb),
                promo = TextModel(productSubscription.presentation?.promoBanner),
                productDesc = TextModel(productSubscription.presentation?.productDesc),
                productTag = TextModel(productSubscription.presentation?.planTag),
                isTrial = (productSubscription.trialDays ?: 0) > 0,
                isSelected = (index == 0),
                productStoreID = productSubscription.storeProductID.orEmpty(),
                serverMetadata = AnalyticsMetadataModel(
                    affiliatedSubscriptionType = productSubscription.analyticsValue?.subscriptionType
                ),
                ttsModel = TTSModel(formatSummary(productSubscription))
            )
        }
    }

    /**
     * The currency string and monthlyPrice are joined with no space between them, unlike
     * formatMonthlyPrice.
     */
    private fun buildTitle(productSubscription: ProductSubscription): TextModel =
        TextModel(
            AppUtils.formatCurrency(
                resources,
                productSubscription.currency.orEmpty()
            ) + productSubscription.monthlyPrice
        )

    private fun getPlanName(productSubscription: ProductSubscription): String {
        return productSubscription.presentation?.planTag.orEmpty().withTrailingDot()
    }

    private fun getPlanSubtitle(productSubscription: ProductSubscription): String {
        return productSubscription.presentation?.promoBanner.orEmpty().withTrailingDot()
    }

    private fun getPlanBadge(productSubscription: ProductSubscription): String {
        return productSubscription.presentation?.slot1.orEmpty().withTrailingDot()
    }

    private fun getPlanPriceText(productSubscription: ProductSubscription): String {
        return productSubscription.presentation?.slotBlurb.orEmpty().withTrailingDot()
    }

    /**
     * The eight parts are always joined by single spaces, so an empty part still leaves its
     * separating space in the result. The format has exactly eight %s slots, one for each
     * argument, in that order.
     */
    fun formatSummary(productSubscribe: ProductSubscription): String = String.format(
        "%s %s %s %s %s %s %s %s",
        getPlanName(productSubscribe),
        getDescription(productSubscribe),
        getPlanNote(productSubscribe),
        getPlanSubtitle(productSubscribe),
        getPlanBadge(productSubscribe),
        formatMonthlyPrice(productSubscribe),
        buildSubtitle(productSubscribe),
        getPlanPriceText(productSubscribe)
    )

    private fun buildSubtitle(productSubscription: ProductSubscription): String {
        val currency = AppUtils.formatCurrency(
            resources,
            productSubscription.currency.orEmpty()
        )
        val billingLabel = AppUtils.getBillingPeriodLabel(
            resources,
            productSubscription.billingFrequencyDays
        ).orEmpty().withTrailingDot()

        // There are three cases. With both a billing label and annualPrice the result is "currency
        // annual label". With a label but no annualPrice it is the label alone. With an empty
        // label it is "", even when annualPrice is set.
        return if (billingLabel.isNotEmpty() && productSubscription.annualPrice != null) {
            "$currency ${productSubscription.annualPrice} $billingLabel"
        } else if (billingLabel.isNotEmpty()) {
            billingLabel
        } else {
            ""
        }
    }

    private fun getPlanNote(productSubscription: ProductSubscription): String {
        return productSubscription.presentation?.productDesc.orEmpty().withTrailingDot()
    }

    private fun formatMonthlyPrice(productSubscription: ProductSubscription): String {
        // With no monthly price this part is empty, so the summary keeps only its space.
        val monthlyPrice = productSubscription.monthlyPrice ?: return ""
        val currency = AppUtils.formatCurrency(
            resources,
            productSubscription.currency.orEmpty()
        )
        val priceText = "$currency $monthlyPrice"
        // The text "currency price" fills the format string that resources return for the key
        // below.
        return String.format(
            resources.getTitleM15(SUBSCRIPTION_MONTHLY_PRICE_FORMAT_STRING),
            priceText
        )
    }

    private fun getDescription(productSubscription: ProductSubscription): String =
        productSubscription.productDisplayName
            ?.let { it.replaceHyphens(it) }
            ?.withTrailingDot()
            .orEmpty()

    /**
     * Unlike buildSubtitle, the currency and annualPrice are joined without a space, and the
     * billing label is used without orEmpty or withTrailingDot.
     */
    private fun buildPriceText(productSubscription: ProductSubscription): TextModel {
        val currency = AppUtils.formatCurrency(resources, productSubscription.currency.orEmpty())
        val billingLabel = AppUtils.getBillingPeriodLabel(
            resources,
            productSubscription.billingFrequencyDays
        )
        return if (productSubscription.annualPrice != null) {
            TextModel("$currency${productSubscription.annualPrice} $billingLabel")
        } else {
            TextModel(billingLabel)
        }
    }

    companion object {
        /**
         * This is a resource key for getTitleM15, not a format pattern itself.
         */
        private const val SUBSCRIPTION_MONTHLY_PRICE_FORMAT_STRING = "subscription_monthly_price_format_string"
    }
}
