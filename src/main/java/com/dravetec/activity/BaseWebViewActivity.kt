/*
 * Builds the WebView in code as the whole content view. Subclasses can change its settings through
 * setupWebView and its client through createWebViewClient. Back presses and authentication
 * failures both end in onClose.
 */
package com.dravetec.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen showing one web page, the "NAVIGATE_TO_URL" extra; without it the screen closes. Back
 * goes back in the page's history, then closes (onClose) when "ALLOW_BACK" is set.
 */
abstract class BaseWebViewActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate, so calling getWebView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    fun getWebView(): WebView = webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        setupWebView()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    webView.canGoBack() -> webView.goBack()
                    // With no page history and no ALLOW_BACK, the callback stays enabled and
                    // consumes the press, so back does nothing.
                    intent.getBooleanExtra("ALLOW_BACK", false) -> onClose()
                }
            }
        })
        val url = intent.getStringExtra("NAVIGATE_TO_URL")
        // The page loads after setupWebView, so custom settings and the client already apply to
        // the first page.
        if (url == null) finish() else webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = createWebViewClient()
    }

    open fun createWebViewClient(): WebViewClient = WebViewClient()

    open fun onClose() {
        finish()
    }

    /**
     * Closes through onClose, so a subclass that overrides onClose changes both this path and the
     * back path.
     */
    open fun onAuthenticationFailed() {
        onClose()
    }
}
