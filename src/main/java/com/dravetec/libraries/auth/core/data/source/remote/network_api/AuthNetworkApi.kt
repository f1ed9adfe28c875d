/*
 * Posts an empty body to the unauth endpoint of the auth orchestration service and decodes the
 * JSON answer into AuthNetworkResult. A network error passes through unchanged. A body that fails
 * to decode becomes an error with the same url and headers, so the caller always gets a single
 * kotlin Result.
 */
package com.dravetec.libraries.auth.core.data.source.remote.network_api

import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.emptyPost
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import kotlinx.serialization.decodeFromString

/**
 * Asks the auth service for the token of a user who has not signed in.
 */
internal class AuthNetworkApi {
    /**
     * Built once per instance with default configuration and reused for every request.
     */
    private val networkClient = NetworkApiConfigurationRequestDirector.createWithDefaults()

    suspend fun getUnauthToken(): Result<AuthNetworkResult> {
        // The request is only built when Requester runs the lambda, inside doRequestString.
        val requester = Requester(
            buildRequest = {
                networkClient.makeRequestConfigFromConfiguration(emptyPost<String>(), "auth-orchestration-id/api/v1/unauth")
            }
        )
        val networkResult = when (val response = requester.doRequestString()) {
            is NetworkResult.Error -> response
            is NetworkResult.Success -> try {
                NetworkResult.Success(requester.json.decodeFromString<AuthNetworkResult>(response.body), response.url, response.headers)
            } catch (e: Exception) {
                // Any decoding exception is wrapped in RequestException so it fails the Result
                // like a network error.
                NetworkResult.Error(RequestException(e), response.url, response.headers)
            }
        }
        return networkResult.toResult()
    }
}
