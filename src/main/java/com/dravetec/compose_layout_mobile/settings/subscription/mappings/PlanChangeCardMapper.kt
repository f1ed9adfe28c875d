/*
 * Builds the optional plan card for the subscription page from the content model and the user's
 * billing data. convertItem takes the card title from the second item of the first LIST module and
 * uses the billing payment method as the plan name. No card is produced when that item is missing,
 * when billing is missing, or when the payment method is blank. When includePlanChange is true, it
 * adds a pending-change description. That description fills a resource template with the
 * subscription brand and the change date, formatted in the default locale.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.DateUtils
import com.dravetec.core.utils.StringFormatter
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription.SubscriptionPlanCard
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionContainer
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import java.text.SimpleDateFormat
import java.util.Locale

class PlanChangeCardMapper(
    private val subscriptionInfo: SubscriptionInfo?,
    private val amcnResources: AmcnResources,
    private val includePlanChange: Boolean
) : Converter<ContentModel?, SubscriptionPlanCard?> {
    /**
     * Returns null rather than an empty card, so callers can hide the plan section entirely.
     */
    override fun convertItem(item: ContentModel?): SubscriptionPlanCard? {
        val planNameModule = item?.children?.firstOrNull { it.type == ModuleType.LIST.type }
        // The plan card is built from the second item of the list module.
        val planItem = planNameModule?.children?.getOrNull(1) ?: return null
        val billing = subscriptionInfo?.billing ?: return null
        val paymentMethod = billing.getPaymentMethod()
        // A null or whitespace-only payment method counts as no plan, because the card would have
        // nothing to show as the plan name.
        if (paymentMethod.isNullOrBlank()) return null

        // The description is null when the flag is off, when there is no subscription container,
        // or when planChangeMessage finds no brand or change date.
        val planChangeMessage = if (includePlanChange) billing.getSubscriptionInfo()?.planChangeMessage() else null
        val selectPlanTitle = planItem.details?.title.orEmpty()

        return SubscriptionPlanCard(
            title = selectPlanTitle,
            planName = paymentMethod,
            pendingEventDescription = planChangeMessage
        )
    }

    /**
     * Both brand and changeDate must be present. If either is null, there is no message at all,
     * not a partially filled template.
     */
    private fun SubscriptionContainer.planChangeMessage(): String? {
        val sub = getSubscription()
        val brand = sub?.brand ?: return null
        val rawDate = sub.changeDate ?: return null
        val formattedDate = formatBillingDate(rawDate)

        return planChangeText(brand, formattedDate)
    }

    private fun formatBillingDate(rawDate: Long?): String? {
        // The default locale is read on every call, so the output follows the current device
        // locale.
        val safeLocale = Locale.getDefault()

        // A new SimpleDateFormat is built for each call. That class is not thread-safe, so no
        // instance is shared.
        val formatter = SimpleDateFormat(
            BUSINESS_PATTERN,
            safeLocale
        )

        return DateUtils
            .formatDate(
                rawDate,
                formatter
            )
    }

    private fun planChangeText(brand: String, formattedDate: String?): String? {
        val template = amcnResources
            .getTitleM15("plan_will_change_to_monthly_with_ads_on_template")

        // Fills the template's two slots with the brand and the formatted date, in that order. The
        // formatted date may be null at this point.
        return StringFormatter
            .format2(template, brand, formattedDate)
    }

    private companion object {
        /**
         * Zero-padded month/day/four-digit year. This differs from the two-digit year used by
         * SubscriptionCardMapper.
         */
        private const val BUSINESS_PATTERN = "MM/dd/yyyy"
    }
}
