package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.settings.subscription.deprecated.SubscriptionInfoFragment
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the settings' Subscription row opens the subscription info screen, which for a
 * user with no subscription (the stand-in's subscription-info answers 404) shows its empty state: the page
 * without a subscription card.
 */
class SubscriptionInfoFromStartTest : ProgramStart() {

    @Test
    fun aUserWithoutSubscriptionSeesTheEmptyState() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Subscription" in texts() })
        click("Subscription")

        val container = { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) }
        assertTrue(waitFor { container() is SubscriptionInfoFragment })
        val info = ViewModelProvider(container()!!)[SubscriptionInfoViewModel::class.java]
        assertTrue("${info.state.value}", waitFor { !info.state.value.isLoading && info.state.value.pageTitle != null })
        assertEquals("Subscription", info.state.value.pageTitle)
        assertNull(info.state.value.subscriptionInfoCard)
    }
}
