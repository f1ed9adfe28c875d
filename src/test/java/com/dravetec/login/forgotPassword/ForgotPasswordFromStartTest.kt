package com.dravetec.login.forgotPassword

import android.widget.EditText
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the sign-in form's Forgot password? opens the reset form; an address sent there
 * reaches the stand-in's reset service and the e-mail-sent screen names it.
 */
class ForgotPasswordFromStartTest : ProgramStart() {

    @Test
    fun aResetRequestedFromTheSignInFormEndsOnTheEmailSentScreen() {
        val host = startProgram()
        host.openOverFirstTab("login", "login")
        assertTrue(waitFor { "Sign in to your account" in texts() })

        click(texts().first { it.equals("Forgot password?", ignoreCase = true) })
        assertTrue("${texts()}", waitFor { "Forgot your password?" in texts() })
        find(host.requireView(), EditText::class.java) { it.isShown }!!.setText("viewer@example.com")
        click(texts().first { it.equals("Send", ignoreCase = true) })
        assertTrue("${texts()}", waitFor { "We sent a link to viewer@example.com." in texts() })
    }
}
