/*
 * Requests a geolocation record with an authenticated GET to baseUrl followed by "/geolocation",
 * running on the injected coroutine context. The body is parsed with Gson into a
 * GeoLocationResponse, and a parse exception becomes a RequestException error. The NetworkResult
 * is then turned into a Result with toResult.
 */
package com.dravetec.libraries.content_compiler.data.source.remote

import com.dravetec.libraries.auth.core.data.source.remote.network_api.AmcnServiceRequestDirector
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class GeoLocationDatasourceImpl(
    private val coroutineContext: CoroutineContext,
    private val baseUrl: String
) : GeoLocationApi {

    private val networkApi = AmcnServiceRequestDirector.create()

    override suspend fun fetchGeoLocation(): Result<GeoLocationResponse> =
        withContext(coroutineContext) {

            val requester = Requester {
                // The empty URL is replaced by setUrl. A slash is always added before
                // "geolocation", so a baseUrl that ends in a slash produces a double slash.
                networkApi.makeAuthRequest(method = HttpMethod.Get, url = "")
                    .setUrl("$baseUrl/geolocation")
                    .build()
            }

            val gson = GsonBuilder()
                .create()

            val result = requester.doRequestString()

            // The URL and headers are kept on both branches, so a parse failure still reports
            // where the response came from.
            val response = when (result) {
                is NetworkResult.Error -> result
                is NetworkResult.Success -> try {
                    NetworkResult.Success(
                        gson.fromJson(result.body, GeoLocationResponse::class.java),
                        result.url,
                        result.headers
                    )
                } catch (e: Exception) {
                    NetworkResult.Error(
                        RequestException(e),
                        result.url,
                        result.headers
                    )
                }
            }

            // Unlike the content fetch, retryable HTTP failures get no special mapping here, and
            // the NetworkResult is converted directly.
            response.toResult()
        }
}
