/*
 * Calls the subscription back-end to read plans, create a purchase, read the account's
 * subscription info and list products. Each method passes a request-building block to a Requester,
 * fetches the raw string body, and decodes it with that requester's own json into the expected
 * response model. A decode failure becomes NetworkResult.Error carrying the response's message and
 * headers. Three methods convert the outcome with toResult, while getAccount returns the
 * NetworkResult itself. getAccount and activate add the auth manager's token headers, and getPlans
 * takes its path from the remote config.
 */
package com.dravetec.libraries.subscriptions.data.source.remote

import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.data.source.remote.network_api.NetworkApiConfigurationRequestDirector
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.libraries.subscriptions.data.source.remote.model.PlanDetailsResponse
import com.dravetec.libraries.subscriptions.data.source.remote.model.ProductResponse
import com.dravetec.libraries.subscriptions.data.source.remote.model.CreateSubscriptionRequest
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionInfoResponse
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionResponse
import com.dravetec.libraries.subscriptions.di.KoinHost
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.inject

class SubscriptionDataSourceImpl : SubscriptionRemoteSource, KoinHost {

    /**
     * Resolved through Koin's inject delegate; only getAccount and activate use it, for token
     * headers.
     */
    private val authManager: AuthManagerService by inject()
    private val configRepository: ConfigRepository by inject()
    /**
     * Created once per instance and shared by all four calls.
     */
    private val networkApi =
        NetworkApiConfigurationRequestDirector.createDefault()

    override suspend fun getPlans(): Result<PlanDetailsResponse> {
        val requester = Requester {
            // first() takes one config emission, suspending until the flow emits, and does not
            // keep observing.
            val config = configRepository.observeConfig().first()
            // Null when subscriptionConfig is absent, has no "baseServicePath" key, or holds JSON
            // null; jsonPrimitive throws if the value is an object or array.
            val baseSubscriptionsServicePath = config.subscriptionConfig?.get("baseServicePath")?.jsonPrimitive?.contentOrNull
            // A missing path is replaced rather than failing the call here.
            val path = baseSubscriptionsServicePath.orEmpty()
            networkApi.makeRequestFromConfiguration(HttpMethod.Get, path).build()
        }
        // Decode the raw body; a parsing failure becomes an error result with the same metadata
        val mapped: NetworkResult<PlanDetailsResponse> = when (val result = requester.doRequestString()) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    requester.json.decodeFromString<PlanDetailsResponse>(result.data),
                    result.message,
                    result.headers,
                )
            } catch (e: Exception) {
                // Catching Exception covers both serialization errors and illegal-argument errors
                // from decodeFromString.
                NetworkResult.Error(RequestException(e), result.message, result.headers)
            }
        }
        return mapped.toResult()
    }

    override suspend fun purchase(
        request: CreateSubscriptionRequest,
        store: String,
        campaignId: String,
        headers: Map<String, String>,
    ): Result<SubscriptionResponse> {
        val requester = Requester {
            // No auth token is added here, unlike getAccount and activate; the caller's headers
            // map is appended after the store and campaign headers.
            networkApi.makeRequestFromConfiguration(HttpMethod.Post(request), "subs-orchestration-sp/api/v1/subscription")
                .addHeader("X-AMCN-STORE", store)
                .addHeader("X-AMCN-CAMPAIGN-ID", campaignId)
                .addHeaders(headers)
                .build()
        }
        // A decode failure keeps the response message and headers, the same as in getPlans.
        val mapped: NetworkResult<SubscriptionResponse> = when (val result = requester.doRequestString()) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    requester.json.decodeFromString<SubscriptionResponse>(result.data),
                    result.message,
                    result.headers,
                )
            } catch (e: Exception) {
                NetworkResult.Error(RequestException(e), result.message, result.headers)
            }
        }
        return mapped.toResult()
    }

    override suspend fun getAccount(): NetworkResult<SubscriptionInfoResponse> {
        // getOrThrow throws inside the builder block when token headers cannot be obtained.
        val requester = Requester {
            (networkApi.makeRequestFromConfiguration(HttpMethod.Get, "persona-ub/api/v1/attributes/subscription-info")
                .addHeaders(authManager.getTokenHeaders().getOrThrow()))
                .build()
        }
        // Returns the NetworkResult without toResult, so callers keep the message and headers on
        // success too.
        return when (val result = requester.doRequestString()) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    requester.json.decodeFromString<SubscriptionInfoResponse>(result.data),
                    result.message,
                    result.headers,
                )
            } catch (e: Exception) {
                NetworkResult.Error(RequestException(e), result.message, result.headers)
            }
        }
    }

    override suspend fun activate(store: String, version: String, campaignId: String): Result<ProductResponse> {
        val requester = Requester {
            // version is interpolated raw into the path, so "v1" yields
            // "subs-orchestration-sp/api/v1/products", the same prefix purchase uses.
            networkApi.makeRequestFromConfiguration(HttpMethod.Get, "subs-orchestration-sp/api/$version/products")
                .addHeader("X-AMCN-STORE", store)
                .addHeader("X-AMCN-CAMPAIGN-ID", campaignId)
                .addHeaders(authManager.getTokenHeaders().getOrThrow())
                .build()
        }
        val mapped: NetworkResult<ProductResponse> = when (val result = requester.doRequestString()) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    requester.json.decodeFromString<ProductResponse>(result.data),
                    result.message,
                    result.headers,
                )
            } catch (e: Exception) {
                // Mapped like the other calls, so an undecodable product list is reported as a
                // request error, not thrown.
                NetworkResult.Error(RequestException(e), result.message, result.headers)
            }
        }
        return mapped.toResult()
    }

    companion object
}
