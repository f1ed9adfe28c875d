/*
 * Immutable description of one HTTP call; RemoteApiImpl reads method, url, headers, redirects and
 * timeout.
 */
package com.dravetec.libraries.base.data.model.network.request

data class HttpRequest(
    val method: HttpMethod,
    val url: String,
    val headers: Map<String, String>,
    val useCookies: Boolean,
    val useCache: Boolean,
    val followRedirects: Boolean,
    val verifySsl: Boolean,
    val timeoutMillis: Long,
)
