package com.dravetec.login

import backend.SubscriptionRoutes
import com.dravetec.purchase.PurchaseFragment
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: an account whose subscription is on hold (paused) signs in on the sign-in form; the
 * sign-in reports the paused subscription, and the program opens the plans.
 */
class PausedSubscriptionFromStartTest : ProgramStart() {

    @Test
    fun aPausedSubscribersSignInOpensThePlans() {
        SubscriptionRoutes.subscribe(server, JsonObject().apply {
            addProperty("billingCycle", "inactive")
            addProperty("renewalDate", "on_hold")
        })
        val host = startProgram()
        val root = host.requireView()
        val (email, password) = host.openSignInForm()
        email.setText("viewer@example.com")
        password.setText("secret123")
        root.button("Sign in").performClick()
        assertTrue("${texts()}", waitFor { screen() is PurchaseFragment })
    }
}
