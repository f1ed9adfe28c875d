package com.dravetec.compose_layout_mobile.mvpd.picker

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.welvator.amcfullepisodes.R
import com.dravetec.dialogs.info_dialog.InfoMobileDialogFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: when the TV provider's sign-in page fails, the picker shows its own info dialog
 * (the provider error's texts) with the support link, not the plain error dialog.
 */
class MvpdSignInErrorFromStartTest : ProgramStart() {

    @Test
    fun aFailedProviderSignInShowsTheInfoDialogWithItsSupportLink() {
        val host = startProgram()
        val page = host.openProviderPage()
        // The provider's page does not load.
        shadowOf(page.getWebView()).webViewClient.onReceivedError(page.getWebView(), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(page.getWebView()).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })

        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<InfoMobileDialogFragment>().firstOrNull()?.view }
        assertTrue(waitFor { dialog() != null })
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("We could not verify your subscription"))
        assertEquals(View.VISIBLE, dialog()!!.findViewById<View>(R.id.support_link).visibility)
    }
}
