/*
 * Web view screen that runs the MVPD sign-in page and hands its outcome to the injected
 * AccessEnabler through setSignInResult before closing. A main-frame load error reports a
 * WebViewErrorException failure. Navigating to any URL containing "adobepass" reports success. A
 * close through onClose reports a WebAuthFailedException. Each path records its result and then
 * calls finish.
 */
package com.dravetec.libraries.auth.mvpd.sdk.presenter

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravetec.activity.BaseWebViewActivity
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.libraries.auth.core.base.exception.WebAuthFailedException
import com.dravetec.libraries.auth.core.base.exception.WebViewErrorException
import com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler.AccessEnabler
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdKoinComponent
import org.koin.android.ext.android.inject

internal class MvpdWebSignInActivity : BaseWebViewActivity(), MvpdKoinComponent {

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // A load error of the page itself fails sign-in; one of a sub-resource does not. The
                // result is set before finish so it is recorded before the screen closes.
                if (request?.isForMainFrame == false) return super.onReceivedError(view, request, error)
                // The error code and description are read only on API 23 (M) and later. Below
                // that, or when error is null, the failure carries -1 and "Unknown error".
                accessEnabler.setSignInResult(
                    WebViewErrorException(
                        errorCode =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            error?.errorCode ?: -1
                        } else {
                            -1
                        },
                        errorMessage =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            error?.description?.toString() ?: "Unknown error"
                        } else {
                            "Unknown error"
                        }
                    ).toFailureResult()
                )
                finish()
                super.onReceivedError(view, request, error)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request or URL becomes an empty string, which never matches the check
                // below.
                val uri = request?.url?.toString() ?: ""
                // Any URL containing "adobepass" marks the end of sign-in, so success is recorded
                // and the screen closes.
                if (uri.contains("adobepass")) {
                    accessEnabler.setSignInResult(Unit.toSuccessResult())
                    finish()
                }
                // The default result is returned either way, so a match only records success and
                // finishes rather than blocking the load itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * A close through onClose counts as a failed sign-in and is recorded before finish.
     */
    override fun onClose() {
        accessEnabler.setSignInResult(WebAuthFailedException().toFailureResult())
        finish()
    }

    /**
     * Resolved lazily by Koin, so the lookup happens when a result is first set.
     */
    private val accessEnabler: AccessEnabler by inject()
}
