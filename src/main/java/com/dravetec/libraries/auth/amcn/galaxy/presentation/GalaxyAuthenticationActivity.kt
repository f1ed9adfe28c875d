/*
 * Hosts a web sign-in page and hands its outcome back to a suspended caller. launchAndAwait starts
 * this activity with a start URL, a token and a random listener id. It then waits on a shared
 * companion flow for the first result carrying that id or the wildcard id. Inside the activity,
 * page messages reach the view model through the JavaScript bridge, and replies go back through
 * window.onMessage. Each login result is emitted on the shared flow before the activity finishes,
 * while failed activations wipe web storage and cookies and reload the start URL.
 */
package com.dravetec.libraries.auth.amcn.galaxy.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.dravetec.activity.BaseWebViewActivity
import com.dravetec.core.di.CoroutineQualifiers
import com.dravetec.core.extensions.toResult
import com.dravetec.core.m15.auth.model.AMCNToken
import com.dravetec.core.utils.Logger
import com.dravetec.libraries.auth.amcn.galaxy.data.JsMessage
import com.dravetec.libraries.auth.amcn.galaxy.di.GalaxyKoinComponent
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.e1
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class GalaxyAuthenticationActivity : BaseWebViewActivity(), GalaxyKoinComponent {
    companion object {
        /**
         * Shared by every launch; with no replay, a result emitted while no caller is collecting
         * is dropped.
         */
        private val eventFlow = MutableSharedFlow<GalaxyAuthResult>()

        suspend fun launchAndAwait(
            context: Context,
            navigateToUrl: String,
            token: AMCNToken,
        ): GalaxyAuthResult = suspendCancellableCoroutine { continuation ->
            val listenerId = UUID.randomUUID().toString()
            // The listener id travels in the intent so the activity's view model can tag its
            // result; NEW_TASK is added because the context may not be an activity.
            val activityIntent = Intent(context, GalaxyAuthenticationActivity::class.java).apply {
                putExtra("NAVIGATE_TO_URL", navigateToUrl)
                putExtra("ALLOW_BACK", true)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("LISTENER_ID", listenerId)
                putExtra("TOKEN", token)
            }

            val negotiationScope = CoroutineScope(e1.c())
            // Cancelling the caller's coroutine cancels this scope, which stops the wait on the
            // flow.
            continuation.invokeOnCancellation {
                negotiationScope.cancel(CancellationException(it?.message))
            }
            // Waits for the first result tagged with this call's id or with the wildcard id, which
            // matches any waiting call, and resumes the caller with it converted by toResult.
            negotiationScope.launch {
                eventFlow
                    .asSharedFlow()
                    .filter { it.listenerId == listenerId || it.listenerId == "EMPTY_UUID" }
                    .first()
                    .let { continuation.resumeWith(it.toResult()) }
            }
            context.startActivity(activityIntent)
        }
    }

    private val coroutineContext: CoroutineContext by inject(qualifier = CoroutineQualifiers.mainContext())
    /**
     * Created on first access with the listener id and token read from the intent, so both extras
     * must be present or creation throws.
     */
    private val viewModel: GalaxyAuthenticationViewModel by viewModel {
        parametersOf(
            listenerId,
            token
        )
    }
    private val pageWebViewClient = object : WebViewClient() {
        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
            when {
                url == null -> Unit
                // Any finished URL containing foryou counts as a failed activation, so storage is
                // wiped and the start URL is reloaded.
                url.indexOf("foryou") > -1 -> {
                    handleFailedActivation()
                }
                // Reaching the home page ends the flow, so the web view is closed
                url == "https://qa.streaming.example/" || url == "https://www.streaming.example/" -> shutDownWebView()
            }
        }
    }

    /**
     * Erases web storage, all cookies and the cache, so a reload starts without the previous
     * session.
     */
    private fun clearWebView() {
        lifecycleScope.launch(coroutineContext) {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            webView.clearCache(true)
        }
    }

    private fun handleFailedActivation() {
        lifecycleScope.launch(coroutineContext) {
            clearWebView()
            // A retry reloads the URL the activity was started with; without it there is nothing
            // to retry, so the activity closes.
            val navigateToUrl: String? = intent.getStringExtra("NAVIGATE_TO_URL")
            when {
                navigateToUrl != null -> webView.loadUrl(navigateToUrl)
                else -> finish()
            }
        }
    }

    override val webViewClient: WebViewClient?
        get() = pageWebViewClient

    /**
     * Exposed to page scripts under the name Android; calls arrive on a WebView background thread
     * and are forwarded as raw JSON.
     */
    private inner class JavascriptBridge {
        @Suppress("unused")
        @JavascriptInterface
        fun postMessage(jsonMessage: String) {
            Logger.log(GalaxyAuthenticationActivity::class.java.simpleName, "postMessage: $jsonMessage")
            viewModel.handleJsMessage(jsonMessage)
        }
    }

    override fun handleBackNavigation() {
        super.handleBackNavigation()
        // Back steps through page history first; only at the first page is the view model told
        // that the user wants to leave.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            viewModel.onBackRequested()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            viewModel.jsMessages().collect { jsMessage -> sendMessageToWebJs(jsMessage) }
        }
        lifecycleScope.launch {
            // Each result is emitted on the shared flow so the waiting launchAndAwait call
            // resumes, then the activity closes; emit suspends until current subscribers receive
            // it.
            viewModel.loginResults().collect { result ->
                lifecycleScope.launch {
                    eventFlow.emit(result)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            // Every failure from the view model triggers the same wipe and reload as a foryou
            // page.
            viewModel.failures().collect {
                handleFailedActivation()
            }
        }
    }

    override fun setupWebView() {
        super.setupWebView()
        // Page scripts reach postMessage as Android.postMessage.
        webView.addJavascriptInterface(JavascriptBridge(), "Android")
    }

    private fun requireIntent(): Intent = requireNotNull(intent) { "Intent is null" }

    /**
     * Read from the intent on each access; throws if the extra is missing.
     */
    private val listenerId: String
        get() = requireNotNull(requireIntent().getStringExtra("LISTENER_ID")) {
            "Extra string by key: LISTENER_ID is null"
        }

    private val token: AMCNToken
        get() = requireNotNull(
            requireIntent().run {
                when {
                    // From API 33 the typed overload is used; older versions use the untyped call
                    // and a cast.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra("TOKEN", AMCNToken::class.java)
                    else -> getSerializableExtra("TOKEN") as AMCNToken
                }
            },
        ) {
            "Extra serializable by key: LISTENER_ID is null"
        }

    private fun sendMessageToWebJs(jsMessage: JsMessage) {
        val message = jsMessage.payload
        Logger.log(GalaxyAuthenticationActivity::class.java.simpleName, "onMessage: $message")
        lifecycleScope.launch(coroutineContext) {
            // The payload is inserted as-is into the script text, so it must already be a valid
            // JavaScript expression, such as a JSON object literal.
            webView.evaluateJavascript("window.onMessage($message);", null)
        }
    }

    /**
     * Called when a home page finishes loading: wipes the session data and closes the activity.
     */
    private fun shutDownWebView() {
        lifecycleScope.launch(coroutineContext) {
            clearWebView()
            finish()
        }
    }
}
