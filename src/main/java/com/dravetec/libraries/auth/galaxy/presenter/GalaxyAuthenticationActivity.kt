/*
 * Runs a web page in a WebView and hands its outcome back to a suspended caller. launchAndAwait
 * starts the activity with a random listener id in the intent, then waits on a shared flow for the
 * first result tagged with that id. The page reaches the app through a JavaScript object named
 * "Android": postMessage parses JSON into a WebResultMessage and passes it to the injected use
 * case, whose success ends the page, while onMessage sends the message back into the page. A
 * main-frame load error or closing the page ends it with a failure. sendResult emits to the
 * companion's flow, which every instance shares, and then finishes the activity.
 */
package com.dravetec.libraries.auth.galaxy.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravetec.activity.BaseWebViewActivity
import com.dravetec.auth.core.model.WebResultMessage
import com.dravetec.auth.galaxy.domain.GalaxySendMessageUseCase
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.domain.usecase.auth.GetUserProfileUseCase
import com.dravetec.libraries.auth.core.base.exception.WebAuthFailedException
import com.dravetec.libraries.auth.core.base.exception.WebViewErrorException
import com.dravetec.libraries.auth.galaxy.di.GalaxyAuthComponent
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject

@Instrumented
class GalaxyAuthenticationActivity : BaseWebViewActivity(), GalaxyAuthComponent {

    /**
     * Page scripts call this object's methods as window.Android once setupWebView has registered
     * it.
     */
    private val jsBridge = JavascriptBridge()
    private val galaxyAuthDomain: GalaxySendMessageUseCase by inject()
    private val authUseCase: GetUserProfileUseCase by inject()
    /**
     * This use case handles each message that postMessage passes to handleIncomingMessage.
     */
    private val domainService: GalaxySendMessageUseCase by inject()

    override fun setupWebView() {
        super.setupWebView()
        // WebView exposes an added interface only to pages loaded after this call, so it must
        // happen before the first load.
        getWebView().addJavascriptInterface(jsBridge, "Android")
    }

    override fun createWebViewClient(): WebViewClient = webViewClient

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            url?.let { safeUrl ->
                val path = extractPath(safeUrl)
                when (path) {
                    PATH_SELECT_PLAN -> Unit
                    else -> Unit
                }
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Before API 23, WebResourceError has no getters, so -1 and "Unknown error" are used;
            // a null error also gets these values.
            val errorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                error.errorCode
            } else -1
            val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                error.description?.toString() ?: "Unknown error"
            } else "Unknown error"
            // The check also passes when request is null, so a null request counts as a main-frame
            // failure; failing subresources such as images leave the page open.
            if (request?.isForMainFrame != false) {
                sendResult(WebViewErrorException(errorCode, description).toFailureResult())
            }
            super.onReceivedError(view, request, error)
        }
    }

    @Instrumented
    inner class JavascriptBridge {
        @JavascriptInterface
        public fun onMessage(jsonMessage: String) {
            AppLogger.logInfo(
                GalaxyAuthenticationActivity::class.java.simpleName,
                "onMessage: $jsonMessage"
            )
            runOnUiThread {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later, the message goes back through postWebMessage, with the
                    // page's current URL as the target origin.
                    getWebView()?.postWebMessage(
                        WebMessageFactory.createWebMessage(jsonMessage),
                        Uri.parse(getWebView().url)
                    )
                } else {
                    // On older versions the message is injected as a script call; a message that
                    // doesn't parse as JSON is dropped and never spliced into the script.
                    val jsonLiteral = toJsonLiteral(jsonMessage) ?: return@runOnUiThread
                    getWebView()?.evaluateJavascript("window.onMessage($jsonLiteral);", null)
                }
            }
        }

        @JavascriptInterface
        public fun postMessage(jsonMessage: String) {
            AppLogger.logInfo(
                GalaxyAuthenticationActivity::class.java.simpleName,
                "postMessage: $jsonMessage"
            )
            // Parsing happens on the bridge thread; handling then moves to an IO coroutine.
            val message = GsonInstrumentation.fromJson(Gson(), jsonMessage, WebResultMessage::class.java)
            handleIncomingMessage(message)
        }
    }

    // Parses the message as JSON and writes it back out, so that it is passed to the page as a JSON value only.
    private fun toJsonLiteral(jsonMessage: String): String? =
        try {
            // For example, {"a": 1} comes back as {"a":1}; Gson yields null for empty input, and
            // null drops the message.
            GsonInstrumentation.fromJson(Gson(), jsonMessage, JsonElement::class.java)?.let { Gson().toJson(it) }
        } catch (e: JsonParseException) {
            null
        }

    // Returns the URL's path, without the https scheme, the host and the query.
    private fun extractPath(url: String): String {
        val eliminateHttps = url.replace("https://", "")
        val splitQuery = eliminateHttps.split('?')
        val urlBase = splitQuery[0]
        val slashIndex = urlBase.indexOf("/")
        return if (slashIndex >= 0) urlBase.substring(slashIndex) else ""
    }

    private fun handleIncomingMessage(msg: WebResultMessage) {
        // The use case runs on an IO coroutine, so its work stays off the bridge thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = domainService(msg)
            // A successful result ends the page; other messages leave it open.
            result.onSuccess { sendResult(result) }
        }
    }

    /**
     * Closing the page before it reports the purchase ends the sign-in with WebAuthFailedException.
     */
    override fun onClose() {
        sendResult(WebAuthFailedException().toFailureResult())
    }

    private fun sendResult(result: Result<String>) {
        // A missing extra becomes an empty id, which matches no waiting caller because
        // launchAndAwait always uses a non-empty UUID.
        val listenerId = intent.getStringExtra("LISTENER_ID").orEmpty()
        // Main.immediate emits at once when already on the main thread; emit suspends until every
        // current subscriber has the value, and finish runs only after that.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            eventFlow.emit(GalaxyAuthResult(listenerId, result))
            finish()
        }
    }

    /**
     * Tagging a result with the listener id lets each waiting caller take only its own result from
     * the shared flow.
     */
    private class GalaxyAuthResult(val listenerId: String, val result: Result<String>)

    companion object {
        /**
         * The flow has no replay and no buffer, so a result emitted while nobody collects is lost;
         * this is why the listener starts before the activity.
         */
        private val eventFlow = MutableSharedFlow<GalaxyAuthResult>()

        /**
         * Opens the page and waits for its result: the purchase state it reports, or the failure
         * that closed it.
         */
        suspend fun launchAndAwait(
            context: Context,
            navigateToUrl: String,
        ): Result<String> = suspendCancellableCoroutine { continuation ->
            val listenerId = UUID.randomUUID().toString()
            // The intent's extras carry the URL, allow back navigation and hold the listener id;
            // NEW_TASK lets a non-activity context start the activity.
            val activityIntent = Intent(context, GalaxyAuthenticationActivity::class.java).apply {
                putExtra("NAVIGATE_TO_URL", navigateToUrl)
                putExtra("ALLOW_BACK", true)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("LISTENER_ID", listenerId)
            }

            // The collector gets its own scope, which is cancelled when the awaiting coroutine is
            // cancelled.
            val negotiationScope = CoroutineScope(Dispatchers.Default)
            continuation.invokeOnCancellation {
                negotiationScope.cancel(CancellationException(it?.message))
            }
            // Undispatched, so the listener is in place before the page can answer.
            negotiationScope.launch(start = CoroutineStart.UNDISPATCHED) {
                // first() stops collecting after the first result whose id matches.
                eventFlow
                    .asSharedFlow()
                    .filter { it.listenerId == listenerId }
                    .first()
                    .let { continuation.resumeWith(Result.success(it.result)) }
            }
            // The activity is started only after the collector is subscribed.
            context.startActivity(activityIntent)
        }

        /**
         * onPageFinished compares this value with the path from extractPath.
         */
        private const val PATH_SELECT_PLAN = "/subscribe/select-plan"
    }
}
