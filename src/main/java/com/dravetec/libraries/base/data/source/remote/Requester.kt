package com.dravetec.libraries.base.data.source.remote

import com.dravetec.libraries.base.base.extensions.buildJson
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.source.remote.api.RemoteApi
import kotlinx.serialization.json.Json

/**
 * A class responsible to call back end for fetching the raw response data as a string.
 *
 * @param json: Json instance exposed to the consumers of this requester.
 * @param buildRequest: Invoker is responsible to provide this builder.
 */
class Requester(
    val json: Json = Json.buildJson(),
    private val buildRequest: suspend () -> HttpRequest,
) {

    /**
     * Any failure while building the request, calling the API or decoding is returned as
     * NetworkResult.Error with an empty message and no headers, instead of being thrown.
     */
    suspend fun doRequestString(): NetworkResult<String> =
        runCatching {
            // The API is looked up again on every request.
            val remoteApi = RemoteApi.companion.getApi()
            remoteApi.fetchBytes(buildRequest())
        }.mapCatching {
            when (it) {
                is NetworkResult.Success -> NetworkResult.Success(
                    it.data.toString(Charsets.UTF_8),
                    it.message,
                    it.headers
                )

                is NetworkResult.Error -> it
            }
        }.getOrElse { NetworkResult.Error(it, "", emptyMap()) }

    /**
     * Decodes the body with [json]; a failed request or a body that does not decode gives a
     * failed Result.
     */
    suspend inline fun <reified T> doRequest(): Result<T> =
        doRequestString().toResult().mapCatching { json.decodeFromString<T>(it) }
}
