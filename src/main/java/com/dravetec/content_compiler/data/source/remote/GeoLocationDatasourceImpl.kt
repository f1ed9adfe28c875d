/*
 * Fetches a geolocation from the `/geolocation` path under `baseUrl`, parses the raw body with
 * Gson into a `GeoLocationResponse` and hands it back as a `Result`. Network failures pass through
 * unchanged, and the parsed or failed outcome keeps the response's request id and headers.
 */
package com.dravetec.content_compiler.data.source.remote

import com.dravetec.auth.core.networkapi.RequestDirector
import com.dravetec.base.data.model.network.NetworkResult
import com.dravetec.base.data.model.network.request.RequestType
import com.dravetec.base.data.model.network.toResult
import com.dravetec.base.data.source.remote.RemoteCall
import com.dravetec.base.data.source.remote.api.ApiException
import com.dravetec.content_compiler.data.source.remote.models.GeoLocationResponse
import com.google.gson.GsonBuilder

import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class GeoLocationDatasourceImpl(
    private val coroutineContext: CoroutineContext,
    private val baseUrl: String
) : GeoLocationDatasource {

    /**
     * One director is created per instance and is reused for every call.
     */
    private val requestDirector = RequestDirector.create()

    override suspend fun getGeoLocation(): Result<GeoLocationResponse> {
        // The request and the parsing both run on the injected context rather than on the
        // caller's.
        return withContext(coroutineContext) {
            val gson = GsonBuilder().create()
            val response = RemoteCall {
                requestDirector.execute(RequestType.Default, "")
                    .withUrl("$baseUrl/geolocation").execute()
            }.execute()
            // A successful raw body is parsed; a parse error turns into a failure.
            val geoResp: NetworkResult<GeoLocationResponse> = when (response) {
                is NetworkResult.Failure -> response
                is NetworkResult.Success -> try {
                    // A success body that is not a `String` throws a `ClassCastException`, which
                    // the catch below also turns into an `ApiException` failure.
                    NetworkResult.Success(
                        gson.fromJson(response.body as String, GeoLocationResponse::class.java),
                        response.requestId,
                        response.headers
                    )
                } catch (e: Exception) {
                    NetworkResult.Failure(ApiException(e), response.requestId, response.headers)
                }
            }
            geoResp.toResult()
        }
    }
}
