package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.lifecycle.ViewModelProvider
import backend.SubscriptionRoutes
import com.dravetec.compose_layout_mobile.settings.subscription.deprecated.SubscriptionInfoFragment
import com.dravetec.microapp.R
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: for a user the test made subscribed (the stand-in's subscription-info answers
 * with the Google Play plan it subscribed to, which renews), the settings' Subscription row opens the subscription
 * info screen with its cards: the store the plan is billed through, the renewal date and the plan.
 */
class SubscribedInfoFromStartTest : ProgramStart() {

    @Test
    fun aSubscribedUserSeesTheStoreAndRenewalDate() {
        SubscriptionRoutes.subscribe(server, JsonObject().apply {
            addProperty("billingCycle", "active")
            addProperty("expiresAt", 1773576000000L)
        })
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Subscription" in texts() })
        click("Subscription")

        val container = { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) }
        assertTrue(waitFor { container() is SubscriptionInfoFragment })
        val info = ViewModelProvider(container()!!)[SubscriptionInfoViewModel::class.java]
        assertTrue("${info.state.value}", waitFor { info.state.value.subscriptionInfoCard != null })
        val card = info.state.value.subscriptionInfoCard!!
        assertEquals("Billed through Google Play", card.billedThrough)
        assertEquals("Renews 03/15/26", card.subscriptionChangeInfo)
        assertEquals("Monthly", info.state.value.planInfoCard?.planName)
    }
}
