/*
 * Fetches a content manifest for a content id with an authenticated GET, parses the JSON body with
 * Gson into a ContentCompilerResponse and returns the outcome as a Result. fetchContent takes the
 * base URL from the remote config and hands off to fetchContentWithParams, which does all its work
 * on the injected coroutine context. Connectivity is read once before the request is built and
 * decides which Cache-Control header is sent. Both a parse failure and a network failure end as
 * Result.failure, and a retryable HTTP failure is swapped for a NetworkException.
 */
package com.dravetec.libraries.content_compiler.data.source.remote

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.exceptions.NetworkManagerHttpException
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.networking.exceptions.NetworkException
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AmcnServiceRequestDirector
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class ContentCompilerDatasourceImpl(
    private val coroutineContext: CoroutineContext,
    val remoteAppConfig: AppConfig,
    val appConfig: LocalAppConfig,
    val connectionManager: NetworkClient
) : ContentCompilerApi {

    private val networkApi = AmcnServiceRequestDirector.create()

    companion object {
        private const val CACHE_CONTROL_HEADER = "Cache-Control"
        private const val MAX_AGE = "max-age="
        private const val MAX_STALE = "max-stale="
    }

    override suspend fun fetchContent(contentId: String): Result<ContentCompilerResponse> {
        // requireNotNull throws IllegalArgumentException when no base URL is configured, so that
        // case escapes as an exception instead of coming back as Result.failure.
        val manifestUrl = requireNotNull(remoteAppConfig.contentCompiler.baseUrl)
        return fetchContentWithParams(manifestUrl, contentId)
    }

    override suspend fun fetchContentWithParams(
        manifestUrl: String,
        contentId: String
    ): Result<ContentCompilerResponse> = withContext(coroutineContext) {

        // Only NetworkStatus.Connected counts as online; every other status picks the offline
        // header built by buildCacheControlHeaders.
        val isOnline = (connectionManager.status() == NetworkStatus.Connected)

        val requester = Requester {
            // No separator is added after manifestUrl, so it must carry its own trailing one;
            // the request carries the user's auth headers.
            networkApi.makeAuthRequest(HttpMethod.Get, "").setUrl(
                manifestUrl + appConfig.tenant + "/" + appConfig.network + "/" + contentId
            )
                .gzipEncoding(remoteAppConfig.compression?.gzipEnabled == true)
                .addHeaders(buildCacheControlHeaders(isOnline))
                .build()
        }

        val gson = GsonBuilder()
            .create()

        val rawResponse = requester.doRequestString()

        // Any exception thrown by Gson, such as one for malformed JSON, becomes an Error wrapped
        // in RequestException that keeps the response URL and headers, so parsing problems go down
        // the same failure path as network errors.
        val response = when (rawResponse) {
            is NetworkResult.Error -> rawResponse
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    gson.fromJson(rawResponse.body, ContentCompilerResponse::class.java),
                    rawResponse.url,
                    rawResponse.headers
                )
            } catch (e: Exception) {
                NetworkResult.Error(
                    RequestException(e),
                    rawResponse.url,
                    rawResponse.headers
                )
            }
        }

        return@withContext when (response) {
            is NetworkResult.Success -> Result.success(response.body)
            is NetworkResult.Error -> {
                val e = response.exception

                // A retryable HTTP failure is reported as the cache being unavailable;
                // any other failure is passed on unchanged.
                if ((e as? NetworkManagerHttpException)?.isRetryable() == true) {
                    // The new exception carries only this message; the HTTP exception itself is
                    // not attached.
                    Result.failure(NetworkException("IOException: Cache not available."))
                } else {
                    Result.failure(e)
                }
            }
        }
    }

    /**
     * When online, max-age comes from the manifest cache config and defaults to 0, giving
     * "max-age=0" when nothing is configured. When offline, the defaults give "max-age=60,
     * max-stale=2592000", and each value is replaced separately by its configured one.
     */
    private fun buildCacheControlHeaders(isOnline: Boolean): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            if (isOnline) put(
                CACHE_CONTROL_HEADER,
                "$MAX_AGE${remoteAppConfig.cache?.manifest?.maxAge ?: 0}"
            )
            else put(
                CACHE_CONTROL_HEADER,
                "$MAX_AGE${remoteAppConfig.cache?.manifest?.maxAge ?: 60}, $MAX_STALE${
                    remoteAppConfig.cache?.manifest?.maxStale ?: 2_592_000
                }"
            )
        }
    }
}
