/*
 * Runs the MVPD provider sign-in in a WebView and reports the outcome to the Koin-injected
 * authenticator before closing the activity. A failed top-level page load becomes a failure result
 * carrying the WebView error code and text. Navigating to a URL that contains the redirect marker
 * becomes a Unit success result.
 */
package com.dravetec.auth.mvpd.sdk.presenter

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravetec.auth.core.exception.WebAuthenticationException
import com.dravetec.auth.core.presenter.IWebAuthenticationActivity
import com.dravetec.auth.mvpd.sdk.IMvpdAuthenticator
import com.dravetec.auth.mvpd.sdk.di.MvpdKoinComponent
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import org.koin.android.ext.android.inject

class MvpdWebSignInActivity : IWebAuthenticationActivity(), MvpdKoinComponent {
    override val authenticator: IMvpdAuthenticator by inject()

    override fun getWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Only main-frame failures end sign-in; a null request also counts, since null is not
            // equal to false.
            if (request?.isForMainFrame == false) return super.onReceivedError(view, request, error)
            val errorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.errorCode ?: ERROR_UNKNOWN else ERROR_UNKNOWN
            val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.description?.toString() ?: "Unknown error" else "Unknown error"
            authenticator.authChallenge(WebAuthenticationException(errorCode, description).toFailureResult())
            this@MvpdWebSignInActivity.finish()
            super.onReceivedError(view, request, error)
        }

        // The test is a case-sensitive substring match on the whole URL. The default decision is
        // still returned, so the matching URL is not blocked here while the activity finishes.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Reaching the Adobe Pass redirect means the provider sign-in has completed.
            if (request?.url?.toString()?.contains("adobepass") == true) {
                authenticator.authChallenge(Unit.toSuccessResult())
                this@MvpdWebSignInActivity.finish()
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
