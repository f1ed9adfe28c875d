/*
 * Runs the Galaxy web sign-in inside the shared IWebAuthenticationActivity flow, with its
 * authenticator injected through Koin. The custom WebViewClient turns a failed top-level page load
 * into a WebAuthenticationException and passes it to the authenticator as a failure result. Errors
 * from sub-resources go only to the default handling.
 */
package com.dravetec.auth.galaxy.presenter

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravetec.auth.core.exception.WebAuthenticationException
import com.dravetec.auth.core.presenter.IWebAuthenticationActivity
import com.dravetec.auth.galaxy.IGalaxyAuthenticator
import com.dravetec.auth.galaxy.di.GalaxyKoinComponent
import com.dravetec.core.extensions.toFailureResult
import org.koin.android.ext.android.inject

class GalaxyAuthenticationActivity : IWebAuthenticationActivity(), GalaxyKoinComponent {

    override val authenticator: IGalaxyAuthenticator by inject()

    override fun getWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // A null request is not equal to false, so it is reported like a main-frame error.
            if (request?.isForMainFrame == false) return super.onReceivedError(view, request, error)
            // WebResourceError's code and description need API 23; older devices get ERROR_UNKNOWN
            // and a generic text.
            val errorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.errorCode ?: ERROR_UNKNOWN else ERROR_UNKNOWN
            val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.description?.toString() ?: "Unknown error" else "Unknown error"
            authenticator.authChallenge(WebAuthenticationException(errorCode, description).toFailureResult())
            super.onReceivedError(view, request, error)
        }
    }

    override fun handleSignIn() {
        super.handleSignIn()
    }

}
