package com.dravetec.login

import com.dravetec.components.topBar.TopBar
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the sign-in form opened from the guest screen; its top bar's back arrow returns to the guest screen. */
class SignInBackArrowFromStartTest : ProgramStart() {

    @Test
    fun theSignInBackArrowReturnsToTheGuestScreen() {
        val host = startProgram()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { "Have an account?" in texts() })
        click("Sign in")
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is LoginFragment })
        val login = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!
        find(login.requireView(), TopBar::class.java) { true }!!.findNavigationButton()!!.performClick()
        assertTrue(waitFor { "Have an account?" in texts() && "Sign in to your account" !in texts() })
    }
}
