/*
 * Calls the account and providers services for TV-provider sign-in. Each method passes a request
 * builder to the shared request helper. The helper runs it through Requester, decodes the string
 * body into the expected type, and turns network and decoding errors into one failed Result.
 * getAuthAccessToken posts the provider and user id, getAuthToken posts an empty logout request
 * tagged with the mvpd auth type, and getProviders fetches one provider id.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.auth.core.data.mapper.AuthHeadersMapper
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkResult
import com.dravetec.libraries.auth.core.data.source.remote.network_api.NetworkApiConfigurationRequestDirector
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.model.network.request.emptyPost
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import kotlinx.serialization.Serializable

/**
 * The account service's TV-provider calls: exchange a provider sign-in for account tokens, get a
 * signed-out token back, and look a provider up.
 */
class MvpdAuthApi {
    private val networkClient = NetworkApiConfigurationRequestDirector.createWithDefaults()
    /**
     * Turns an AmcnToken into the headers that authenticate a request to the account service.
     */
    private val tokenHeaders = AuthHeadersMapper()

    @Serializable
    private data class MvpdLoginBody(val mvpd: String, val userId: String)

    suspend fun getAuthAccessToken(
        accessToken: AmcnToken,
        authTokenInfoData: Map<String, String>,
        mvpd: String,
        bodyHeaders: Map<String, String>,
    ): Result<AuthNetworkResult> = request {
        // The user id is the metadata's userID entry. If that entry is absent, an empty string is
        // sent instead of failing.
        networkClient.makeRequestFromConfiguration(
            HttpMethod.Post(MvpdLoginBody(mvpd, authTokenInfoData[MvpdIdentifier.USER_ID.adobeName].orEmpty())),
            "auth-orchestration-id/api/v1/login/mvpd",
        ).apply {
            // The token's headers are added before the caller's bodyHeaders.
            addHeaders(tokenHeaders.convert(accessToken))
            addHeaders(bodyHeaders)
        }.build()
    }

    suspend fun getAuthToken(token: AmcnToken): Result<AuthNetworkResult> = request {
        networkClient.makeRequestFromConfiguration(emptyPost<String>(), "auth-orchestration-id/api/v1/logout").apply {
            addHeaders(tokenHeaders.convert(token))
            // This header marks the logout as a TV-provider one.
            addHeader("X-AMCN-AUTH-TYPE", "mvpd-auth")
        }.build()
    }

    suspend fun getProviders(providerId: String): Result<MvpdProvidersResponse> = request {
        networkClient.makeRequestConfigFromConfiguration(HttpMethod.Get, "mvpd-id/api/v1/providers/$providerId")
    }

    /**
     * Inline with a reified T so decodeFromString can find T's serializer. The lambda is noinline
     * because Requester stores it and builds the request later.
     */
    private suspend inline fun <reified T> request(noinline buildRequest: suspend () -> HttpRequest): Result<T> {
        val requester = Requester(buildRequest = buildRequest)
        val networkResult = when (val response = requester.doRequestString()) {
            is NetworkResult.Error -> response
            is NetworkResult.Success -> try {
                // Decoding uses Requester's own Json configuration.
                NetworkResult.Success(requester.json.decodeFromString<T>(response.body), response.url, response.headers)
            } catch (e: Exception) {
                // A decoding exception keeps the response's url and headers and fails the Result
                // like a network error.
                NetworkResult.Error(RequestException(e), response.url, response.headers)
            }
        }
        return networkResult.toResult()
    }
}
