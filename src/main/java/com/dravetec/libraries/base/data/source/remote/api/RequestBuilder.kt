/*
 * Fluent contract for assembling an HttpRequest: each setter returns the builder for chaining, and
 * build suspends to produce the final request.
 */
package com.dravetec.libraries.base.data.source.remote.api

import com.dravetec.libraries.base.data.model.network.request.HttpRequest

interface RequestBuilder {
    fun setUrl(url: String): RequestBuilder

    fun addHeader(key: String, value: String): RequestBuilder

    fun addHeaders(headers: Map<String, String>): RequestBuilder

    fun setFollowRedirects(followRedirects: Boolean): RequestBuilder

    suspend fun build(): HttpRequest

    /** Asks for a gzip-compressed response when enabled. */
    fun gzipEncoding(enabled: Boolean): RequestBuilder =
        if (enabled) addHeader("Accept-Encoding", "gzip") else this
}
