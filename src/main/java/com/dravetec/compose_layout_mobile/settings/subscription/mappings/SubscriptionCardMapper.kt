/*
 * Builds the subscription info card from billing data. convertItem returns null when there is no
 * billing. Otherwise it formats the expiry timestamp as a short date and resolves a store title
 * from the account id through StoreTitleMapper. It then builds the billed-through and status texts
 * from the SubscriptionTitles labels. statusText decides whether the status shows the raw renewal
 * value, the expires label or the renews label.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.components.cards.subscription.SubscriptionInfoCard
import com.dravetec.compose_layout.subscription.mappings.StoreTitleMapper
import com.dravetec.compose_layout.subscription.model.SubscriptionTitles
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class SubscriptionCardMapper(
    private val subscriptionTitles: SubscriptionTitles,
    private val subscriptionTitle: String
) : Converter<SubscriptionInfo?, SubscriptionInfoCard?> {
    override fun convertItem(item: SubscriptionInfo?): SubscriptionInfoCard? {
        val billing = item?.billing ?: return null

        // The value is converted to Long and passed to Date(long), so it is treated as epoch
        // milliseconds. A missing value leaves expirationDate null.
        val expirationDate = billing.getExpiresAt()?.let { formatShortDate(it.toLong()) }
        val storeTitle = storeTitle(billing.getAccountId())

        return SubscriptionInfoCard(
            title = subscriptionTitle,
            billedThrough = storeTitle?.let { "${subscriptionTitles.billedThrough} $storeTitle" }.orEmpty(),
            subscriptionChangeInfo = statusText(expirationDate, billing.getRenewalDate())
        )
    }

    private fun formatShortDate(expirationDate: Long): String {
        // Any formatting failure yields "", which statusText treats as blank and so falls back to
        // the renewal value.
        return try {
            SimpleDateFormat(BUSINESS_PATTERN, Locale.getDefault()).format(Date(expirationDate))
        } catch (e: Exception) {
            ""
        }
    }

    private fun storeTitle(accountId: String?): String? {
        return StoreTitleMapper(accountId).convert(subscriptionTitles)
    }

    // Without a date the raw status is shown; otherwise the date is prefixed by "expires" or "renews".
    private fun statusText(expiration: String?, renewalDate: String?): String? =
        when {
            // Example: no expiry date and a renewal value R shows R itself. If the renewal value
            // is also null, the status is "".
            expiration.isNullOrBlank() -> renewalDate.orEmpty()
            // Only this exact renewal value selects the expires label. Any other value, null
            // included, falls through to the renews label.
            renewalDate == "flagged_for_cancellation" -> "${subscriptionTitles.expires} $expiration"
            else -> "${subscriptionTitles.renews} $expiration"
        }

    private companion object {
        /**
         * Two-digit year with zero-padded month and day.
         */
        private const val BUSINESS_PATTERN = "MM/dd/yy"
    }
}
