/*
 * Checks how SubscriptionInfo.status turns the billing cycle and renewal date into a
 * SubscriptionState. An active cycle gives ACTIVE and an inactive cycle on hold gives PAUSED. A
 * cycle the mapping does not match, or no billing at all, gives INACTIVE.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

import org.junit.Assert.assertEquals
import org.junit.Test

class SubscriptionInfoTest {

    /**
     * Only the billing cycle and renewal date vary between cases; every other field is fixed.
     */
    private fun info(billingCycle: String?, renewalDate: String?) = SubscriptionInfo(
        accountId = "google",
        profileId = null,
        serviceId = null,
        attributeType = "subscription",
        billing = SubscriptionDetails(
            "google", true, "USD", null, false, "Monthly", "plan-1", null, null,
            renewalDate, false, null, billingCycle, "Monthly", null, null, null,
        ),
        dateCreated = null,
        dateUpdated = null,
    )

    @Test
    fun activeCycleIsActive() {
        assertEquals(SubscriptionState.ACTIVE, info("Active", "auto_renew").status)
    }

    @Test
    fun inactiveOnHoldIsPaused() {
        assertEquals(SubscriptionState.PAUSED, info("inactive", "on_hold").status)
    }

    @Test
    fun unknownCycleOrNoBillingIsInactive() {
        // "monthly" is not a cycle the status recognizes, so it falls to INACTIVE even with auto
        // renewal.
        assertEquals(SubscriptionState.INACTIVE, info("monthly", "auto_renew").status)
        assertEquals(
            SubscriptionState.INACTIVE,
            SubscriptionInfo(null, null, null, null, null, null, null).status,
        )
    }
}
