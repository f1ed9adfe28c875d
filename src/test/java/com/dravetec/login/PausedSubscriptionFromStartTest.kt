package com.dravetec.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import backend.SubscriptionRoutes
import com.dravetec.components.button.Button
import com.dravetec.components.text_input.TextInput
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

    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() }?.toList() ?: emptyList())

    private fun View.button(text: String): Button =
        tree().filterIsInstance<Button>().first { texts(it).any { t -> t.equals(text, ignoreCase = true) } }

    @Test
    fun aPausedSubscribersSignInOpensThePlans() {
        SubscriptionRoutes.subscribe(server, JsonObject().apply {
            addProperty("billingCycle", "inactive")
            addProperty("renewalDate", "on_hold")
        })
        val host = startProgram()
        val root = host.requireView()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { "Have an account?" in texts() })
        root.button("Sign in").performClick()
        assertTrue(waitFor { "Sign in to your account" in texts() })
        val (email, password) = root.tree().filterIsInstance<TextInput>().map { it.tree().filterIsInstance<EditText>().single() }
        email.setText("viewer@example.com")
        password.setText("secret123")
        root.button("Sign in").performClick()
        assertTrue("${texts()}", waitFor { screen() is PurchaseFragment })
    }
}
