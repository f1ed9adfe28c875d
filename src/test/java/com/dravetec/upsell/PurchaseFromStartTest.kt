package com.dravetec.upsell

import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.dialogs.error.ErrorDialogFragment
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.purchase.PurchaseFragment
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: an unsubscribed account signs in and gets the plans; buying the chosen plan ends
 * unpaid (the store answers no purchase), with the purchase's error shown and no subscription granted; its Sign out
 * signs the account out and opens the guest page.
 */
class PurchaseFromStartTest : ProgramStart() {

    @Test
    fun aPurchaseOfAPlanEndsUnpaid() {
        startProgram()
        runBlocking { AuthKoinSetup.getAuthRepository().signInWithPin("viewer@example.com", "secret123") }
        assertTrue(waitFor { screen() is PurchaseFragment && "Start your free trial" in texts() })
        val upsell = screen()!!.childFragmentManager.fragments.filterIsInstance<UpsellFragment>().single()

        // The plan's button passes a tap on once its plan is bound to it: tap now and then until the store answers.
        var waited = 0
        assertTrue(waitFor {
            if (waited++ % 30 == 0) click("START FREE TRIAL")
            upsell.childFragmentManager.fragments.any { it is ErrorDialogFragment }
        })
        val error = upsell.childFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().first()
        // Play Billing, with no store on the device, answers "billing unavailable" (response code 3).
        assertTrue("${texts(error.requireView())}", texts(error.requireView()).any { it.startsWith("Google billing response. Code:  3.") })
        // No entitlement: the account still has no subscription.
        val state = runBlocking { SubscriptionsDi.getEntitlementUseCase().getSubscriptionState() }
        assertTrue("$state", state.exceptionOrNull() is NoSubscriptionException)

        click("Sign out")
        assertTrue(waitFor { runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } != true && "Have an account?" in texts() })
    }
}
