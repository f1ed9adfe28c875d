package com.dravetec.create

import android.widget.EditText
import com.dravetec.components.checkbox.CheckboxComponent
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the guest screen's Sign up opens the sign-up form, its newsletter pre-checked where
 * the geo check allows it, its caption changing with its state; a malformed e-mail shows its error, a new e-mail and password create the account on
 * the stand-in, which signs in with it and goes on to the plans.
 */
class CreateAccountFromStartTest : ProgramStart() {

    private fun signedIn(): Boolean = runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } == true

    @Test
    fun aNewAccountIsCreatedFromTheGuestScreenAndSignsIn() {
        val host = startProgram()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { "Have an account?" in texts() })

        click("Sign up")
        assertTrue("${texts()}", waitFor { "Create your account" in texts() })
        val form = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!.childFragmentManager.fragments.filterIsInstance<CreateAccountFragment>().single().requireView()
        val (email, password) = listOf(R.id.login_email_input, R.id.login_password_input).map { find(form.findViewById(it), EditText::class.java) { true }!! }
        // The geo check: the stand-in places the device in NY, a region the config allows, so the newsletter is pre-checked.
        val newsletter = form.findViewById<CheckboxComponent>(R.id.login_remember_checkbox)
        assertTrue(newsletter.isChecked())
        // Its caption is its checked channel's; unticked, the other's, and ticked again, the first's.
        assertEquals(listOf("You will get news and offers"), texts(newsletter))
        newsletter.performClick()
        assertEquals(listOf("Send me news and offers"), texts(newsletter))
        newsletter.performClick()
        assertEquals(listOf("You will get news and offers"), texts(newsletter))
        email.setText("viewer@")
        password.setText("secret123")
        click("Create account")
        assertTrue("${texts()}", waitFor { texts().any { it.startsWith("Please enter a valid e-mail") } })

        email.setText("new.viewer@example.com")
        click("Create account")
        assertTrue(waitFor { signedIn() })
        assertTrue("${texts()}", waitFor { "STEP 2 OF 2" in texts() })
    }
}
