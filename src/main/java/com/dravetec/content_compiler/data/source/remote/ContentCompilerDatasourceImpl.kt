/*
 * Fetches a content manifest through the shared RequestDirector and parses it into a
 * ContentCompilerResponse wrapped in a Kotlin Result. Each call checks connectivity once and
 * builds a GET whose Cache-Control header is looser offline, so stale cached data can be served.
 * It then maps transport errors, JSON parse failures and cache misses to Result failures. The
 * one-argument overload takes the base URL from remote config.
 */
package com.dravetec.content_compiler.data.source.remote

import com.dravetec.auth.core.networkapi.RequestDirector
import com.dravetec.base.data.model.network.NetworkResponse
import com.dravetec.base.data.model.network.request.RequestMethod
import com.dravetec.base.data.source.remote.NetworkCall
import com.dravetec.base.data.source.remote.api.ApiParseException
import com.dravetec.content_compiler.data.source.remote.models.ContentCompilerResponse
import com.dravetec.core.base_domain.model.config.RemoteAppConfig
import com.dravetec.core.config.AppConfig
import com.dravetec.core.exceptions.HttpResponseException
import com.dravetec.core.networking.ConnectionManager
import com.dravetec.core.networking.ConnectionStatus
import com.dravetec.core.networking.exceptions.NoConnectionException
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ContentCompilerDatasourceImpl(
    val coroutineContext: CoroutineContext,
    val remoteAppConfig: RemoteAppConfig,
    val appConfig: AppConfig,
    val connectionManager: ConnectionManager
) : ContentCompilerDatasource {
    private val requestDirector = RequestDirector.getInstance()

    private companion object {
        private const val CACHE_CONTROL_HEADER_NAME = "Cache-Control"
        private const val DEFAULT_MAX_AGE_DURATION = 60
        private const val DEFAULT_MAX_STALE_DURATION = 2592000
        private const val DEFAULT_ONLINE_MAX_AGE_DURATION = 0
    }

    /**
     * Config durations override each default separately. Online with no config gives "max-age=0".
     * Offline with no config gives "max-age=60, max-stale=2592000", which allows up to 30 days of
     * staleness. Offline with a config maxAge of 300 and no maxStale gives "max-age=300,
     * max-stale=2592000".
     */
    internal fun getCacheHeaders(isNetworkAvailable: Boolean): Map<String, String> {
        if (isNetworkAvailable) {
            return mapOf(CACHE_CONTROL_HEADER_NAME to "max-age=${remoteAppConfig.cacheConfig?.durations?.maxAge ?: DEFAULT_ONLINE_MAX_AGE_DURATION}")
        }

        // Offline: allow serving stale cached content.
        return mapOf(
            CACHE_CONTROL_HEADER_NAME to "max-age=${remoteAppConfig.cacheConfig?.durations?.maxAge ?: DEFAULT_MAX_AGE_DURATION}, max-stale=${remoteAppConfig.cacheConfig?.durations?.maxStale ?: DEFAULT_MAX_STALE_DURATION}"
        )
    }

    override suspend fun getManifest(baseUrl: String, contentUrl: String): Result<ContentCompilerResponse> =
        withContext(this.coroutineContext) {
            // Connectivity is read once, before the request is built, so the cache policy stays
            // fixed even if the status changes during the call.
            val isNetworkAvailable = connectionManager.getConnectionStatus() == ConnectionStatus.Connected
            val networkCall = NetworkCall {
                // No separator is added after baseUrl, so it must end with a slash: baseUrl
                // "cdn/", brand "b", platform "p" and contentUrl "home" give "cdn/b/p/home".
                requestDirector.createRequest(RequestMethod.Get, contentUrl)
                    .setUrl("${baseUrl}${appConfig.brand}/${appConfig.platform}/${contentUrl}")
                    .setSerializeNulls(remoteAppConfig.networkConfig?.serializeNulls ?: false)
                    .setHeaders(getCacheHeaders(isNetworkAvailable))
                    .build()
            }
            val gson = GsonBuilder().create()
            val response: NetworkResponse<ContentCompilerResponse> = when (val rawResponse = networkCall.execute()) {
                is NetworkResponse.Error -> rawResponse
                is NetworkResponse.Success -> try {
                    NetworkResponse.Success(
                        gson.fromJson(rawResponse.data, ContentCompilerResponse::class.java),
                        rawResponse.url,
                        rawResponse.headers
                    )
                } catch (e: Exception) {
                    // Any exception from Gson is wrapped as ApiParseException and keeps the
                    // response URL and headers, so parse failures take the same path as network
                    // errors.
                    NetworkResponse.Error(ApiParseException(e), rawResponse.url, rawResponse.headers)
                }
            }
            when (response) {
                is NetworkResponse.Success -> Result.success(response.data)
                is NetworkResponse.Error -> {
                    val error = response.error
                    // A missing cache entry is reported as a connectivity failure.
                    if (error is HttpResponseException && error.isCacheMiss) {
                        Result.failure(NoConnectionException("IOException: Cache not available."))
                    } else {
                        Result.failure(error)
                    }
                }
            }
        }

    override suspend fun getManifest(contentUrl: String): Result<ContentCompilerResponse> {
        val baseUrl = remoteAppConfig.endpoints.contentCompilerUrl
        // A null contentCompilerUrl throws IllegalArgumentException here instead of being returned
        // as a Result failure.
        return getManifest(baseUrl = requireNotNull(baseUrl), contentUrl = contentUrl)
    }
}
