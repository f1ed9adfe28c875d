package com.dravetec.login

import android.text.InputType
import com.dravetec.components.text_input.MaskedPasswordTransformation
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.purchase.PurchaseFragment
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the guest screen's Sign in opens the sign-in form, whose password field takes masked
 * text; a wrong password shows the sign-in error's text and an account the backend stand-in holds signs in; it has
 * no subscription, so the plans open.
 */
class SignInFromStartTest : ProgramStart() {

    private fun signedIn(): Boolean = runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } == true

    @Test
    fun anAccountTheStandInHoldsSignsInFromTheGuestScreenAndSeesThePlans() {
        val host = startProgram()
        val root = host.requireView()
        assertFalse(signedIn())
        // The first tab opens once the config's tabs are in the bar; the guest screen goes over it after that.
        // The top bar's Sign In is hidden on the navigation host the program opens: the guest screen is opened on its route.
        val (email, password) = host.openSignInForm()
        // The password field takes text, which it shows masked.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        assertTrue(password.transformationMethod is MaskedPasswordTransformation)
        email.setText("viewer@example.com")
        // A wrong password is refused, with the messages' text for the sign-in error.
        password.setText("wrong-password")
        root.button("Sign in").performClick()
        assertTrue("${texts()}", waitFor { "Your e-mail or password is incorrect. Please try again." in texts() })
        password.setText("secret123")
        root.button("Sign in").performClick()
        assertTrue(waitFor { signedIn() })
        assertTrue(waitFor { screen() is PurchaseFragment && "Start your free trial" in texts() })
    }
}
