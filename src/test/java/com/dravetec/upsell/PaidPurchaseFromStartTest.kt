package com.dravetec.upsell

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.SubscriptionRoutes
import com.android.billingclient.api.Purchase
import com.dravetec.compose_layout_mobile.welcome.deprecated.WelcomeMobileDeprecatedFragment
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.microapp.iap.google.GooglePurchaseTest
import com.dravetec.microapp.iap.google.GooglePurchaseTest.TestStore
import com.dravetec.purchase.PurchaseFragment
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * From the program's start: an unsubscribed account signs in, and the plan it buys is paid (the test's store holds
 * the purchase, and the backend's store knows its token): the welcome screen opens, once, in place of the plans, and
 * shows its title.
 */
@Config(shadows = [GooglePurchaseTest.ShadowBillingClientBuilder::class], instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"])
class PaidPurchaseFromStartTest : ProgramStart() {

    @Test
    fun aPaidPurchaseOpensTheWelcomeScreen() {
        TestStore.current = TestStore().apply {
            paid = Purchase("""{"productId":"welvator.member.monthly","purchaseToken":"play-token","purchaseState":0,"acknowledged":false,"obfuscatedAccountId":"acc-1001"}""", "")
        }
        SubscriptionRoutes.markPaid(server, "play-token")
        startProgram()
        val opened = mutableListOf<Fragment>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is WelcomeMobileDeprecatedFragment) opened += f
            }
        }, false)
        runBlocking { AuthKoinSetup.getAuthRepository().signInWithPin("viewer@example.com", "secret123") }
        assertTrue(waitFor { screen() is PurchaseFragment && "Start your free trial" in texts() })

        // The plan's button passes a tap on once its plan is bound to it: tap now and then until the purchase is made.
        var waited = 0
        assertTrue(waitFor {
            if (screen() is PurchaseFragment && waited++ % 30 == 0) click("START FREE TRIAL")
            screen() is WelcomeMobileDeprecatedFragment
        })
        // The welcome screen draws the title its content names.
        assertTrue(waitFor { screen()?.view?.let { view -> nodes(view).any { it.text() == "Welcome to StreamPlus" } } == true })
        assertTrue(SubscriptionRoutes.subscribed(server))
        waitFor(3) { false }
        assertEquals(listOf(screen()), opened)
    }
}
