/*
 * Starts from the program's start and goes through the guest screen to the create-account form. It
 * finds the shown legal text and clicks its Terms of Use link. It then checks what address the
 * WebView that appears has loaded. Both lookups are lambdas run again inside waitFor, because the
 * views appear only after screens load.
 */
package com.dravetec.create

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: Terms of Use in the create-account form's legal text opens the config's terms page. */
class CreateAccountTermsFromStartTest : ProgramStart() {

    @Test
    fun termsOnTheCreateAccountFormOpensItsPage() {
        val host = startProgram()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { "Have an account?" in texts() })
        click("Sign up")
        assertTrue("${texts()}", waitFor { "Create your account" in texts() })

        // Matches only a visible TextView whose text is Spanned and carries at least one
        // ClickableSpan; every other text view is skipped.
        val legal = { find(activity.window.decorView, TextView::class.java) { it.isShown && (it.text as? Spanned)?.getSpans(0, it.text.length, ClickableSpan::class.java)?.isNotEmpty() == true } }
        assertTrue(waitFor { legal() != null })
        val text = legal()!!.text as Spanned
        // The span is chosen by the text it covers, and onClick is called directly instead of
        // simulating a touch.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "Terms of Use" }.onClick(legal()!!)

        val page = { find(activity.window.decorView, WebView::class.java) { true } }
        assertTrue(waitFor { page() != null })
        // Robolectric's WebView shadow records the last address loaded, which is compared with the
        // server's base address plus legal/terms.
        assertEquals("${server.baseUrl}legal/terms", shadowOf(page()!!).lastLoadedUrl)
    }
}
