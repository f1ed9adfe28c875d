/*
 * Turns an HttpRequest into a Ktor call and wraps the outcome, body bytes plus response headers,
 * in a NetworkResult; any exception other than cancellation also becomes an Error.
 */
package com.dravetec.libraries.base.data.source.remote.api.impl

import com.dravetec.core.exceptions.NetworkManagerHttpException
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.source.remote.api.RemoteApi
import com.google.gson.Gson
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends requests through the Ktor clients that [createHttpLoggingClient] builds on OkHttp, one
 * following redirects and one not, as each request asks, with the request's timeout. A response
 * outside 2xx becomes an Error holding a [NetworkManagerHttpException].
 */
object RemoteApiImpl : RemoteApi {

    /**
     * Two clients keyed by the followRedirects flag, each created by lazy on first use, so a mode
     * no request asks for never builds its client.
     */
    private val clients = listOf(true, false).associateWith { follow ->
        lazy {
            createHttpLoggingClient(OkHttp) {
                followRedirects = follow
                install(HttpTimeout)
            }
        }
    }

    /**
     * runCatching also catches failures with no response at all, such as connection errors or
     * timeouts.
     */
    override suspend fun fetchBytes(request: HttpRequest): NetworkResult<ByteArray> = runCatching {
        // getValue cannot miss here, since the map holds both Boolean keys.
        val response = clients.getValue(request.followRedirects).value.request(request.url) {
            // Works because HttpTimeout is installed on both clients; without the plugin this call
            // would fail.
            timeout { requestTimeoutMillis = request.timeoutMillis }
            method = when (request.method) {
                is HttpMethod.Get -> io.ktor.http.HttpMethod.Get
                is HttpMethod.Delete -> io.ktor.http.HttpMethod.Delete
                is HttpMethod.Post<*> -> io.ktor.http.HttpMethod.Post
                is HttpMethod.Put<*> -> io.ktor.http.HttpMethod.Put
            }
            request.headers.forEach { (key, value) -> header(key, value) }
            // Only Post and Put carry params, so Get and Delete never send a body.
            val params = when (val method = request.method) {
                is HttpMethod.Post<*> -> method.params
                is HttpMethod.Put<*> -> method.params
                else -> null
            }
            if (params != null) {
                // A String param is sent unchanged as the body; anything else goes through Gson,
                // e.g. mapOf("id" to 1) becomes {"id":1}.
                setBody(TextContent(params as? String ?: Gson().toJson(params), ContentType.Application.Json))
            }
        }
        // Repeated headers fold into one comma-joined value, e.g. two values a and b become "a,b".
        val headers = response.headers.entries().associate { it.key to it.value.joinToString(",") }
        // The body is read before the status check, so error responses keep their body text too.
        val bytes = response.readBytes()
        if (response.status.isSuccess()) {
            NetworkResult.Success(bytes, request.url, headers)
        } else {
            // Any status outside 200 to 299, including a 3xx when redirects are not followed, ends
            // up here.
            NetworkResult.Error(
                NetworkManagerHttpException(
                    code = response.status.value,
                    description = response.status.description,
                    body = bytes.toString(Charsets.UTF_8),
                    request = request.url,
                ),
                request.url,
                headers,
            )
        }
    }.getOrElse {
        // Rethrowing keeps coroutine cancellation working instead of turning it into an ordinary
        // Error.
        if (it is CancellationException) throw it
        // No response arrived, so there are no headers to report.
        NetworkResult.Error(it, request.url, emptyMap())
    }
}
