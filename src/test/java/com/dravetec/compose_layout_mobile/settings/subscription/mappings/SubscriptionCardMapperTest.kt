/*
 * Unit-tests SubscriptionCardMapper with fixed titles. A subscription's store and renewal type
 * become the card's billed-through and change-info lines, and an info with no billing data maps to
 * null.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.compose_layout.subscription.model.SubscriptionTitles
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionDetails
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SubscriptionCardMapperTest {

    /**
     * The positional strings in SubscriptionTitles supply the card's prefixes: Renews or Expires
     * before the date, and Billed through before the store name.
     */
    private val mapper = SubscriptionCardMapper(
        SubscriptionTitles("Expires", "Renews", "Billed through", "Manage", "App Store", "Google Play", "Amazon", "Roku", "Web"),
        "Subscription",
    )

    /**
     * Only the renewal field varies. auto_renew yields a Renews line and flagged_for_cancellation
     * an Expires line, both over the same expiry timestamp.
     */
    private fun info(renewalDate: String) = SubscriptionInfo(
        "google", null, null, "subscription",
        SubscriptionDetails(
            "google", true, "USD", null, false, "Monthly", "plan-1", null, null,
            renewalDate, false, null, "Active", "Monthly", 1773576000000L, null, null,
        ),
        null, null,
    )

    @Test
    fun theCardNamesTheStoreAndTheRenewalOrExpiryDate() {
        val renewing = mapper.convert(info("auto_renew"))!!
        assertEquals("Billed through Google Play", renewing.billedThrough)
        assertEquals("Renews 03/15/26", renewing.subscriptionChangeInfo)
        assertEquals("Expires 03/15/26", mapper.convert(info("flagged_for_cancellation"))!!.subscriptionChangeInfo)
    }

    @Test
    fun noBillingGivesNoCard() {
        assertNull(mapper.convert(SubscriptionInfo(null, null, null, null, null, null, null)))
    }
}
