/*
 * Collects request settings through chained setters, each returning the same builder, and turns
 * them into an HttpRequest in build. The url and method must both be set before build is called.
 * The header map is copied at build time, so one builder can produce several requests without
 * later header changes reaching those already built.
 */
package com.dravetec.libraries.base.data.source.remote

import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.source.remote.api.RequestBuilder

class RequestBuilderImpl : RequestBuilder {

    companion object {
        const val DEFAULT_POOL_SIZE = 8
    }

    /**
     * Both start null, and build throws IllegalArgumentException through requireNotNull while
     * either is still unset.
     */
    private var url: String? = null
    private var method: HttpMethod? = null
    private val headers: MutableMap<String, String> = mutableMapOf()
    /**
     * These four flags and the 30000 ms timeout are private and nothing in this class changes
     * them, so every built request carries these values.
     */
    private var useCookies: Boolean = false
    private var useCache: Boolean = false
    private var followRedirects: Boolean = false
    private var verifySsl: Boolean = false
    private var timeoutMillis: Long = 30000

    override fun setUrl(url: String): RequestBuilder = apply {
        this.url = url
    }

    fun setMethod(method: HttpMethod): RequestBuilder = apply {
        this.method = method
    }

    /**
     * A repeated key replaces the earlier value, and addHeaders does the same for each key it
     * copies.
     */
    override fun addHeader(key: String, value: String): RequestBuilder = apply {
        headers[key] = value
    }

    override fun addHeaders(headers: Map<String, String>): RequestBuilder = apply {
        this.headers.putAll(headers)
    }

    override fun setFollowRedirects(followRedirects: Boolean): RequestBuilder = apply {
        this.followRedirects = followRedirects
    }

    override suspend fun build(): HttpRequest =
        createRequest(
            requireNotNull(url),
            requireNotNull(method)
        )

    /**
     * The last five arguments are positional, so their order must match HttpRequest's parameter
     * order.
     */
    private suspend fun createRequest(url: String, method: HttpMethod): HttpRequest =
        HttpRequest(
            method = method,
            url = url,
            headers = headers.toMap(),
            useCookies,
            useCache,
            followRedirects,
            verifySsl,
            timeoutMillis
        )
}
