/*
 * Calls six account and login endpoints over HTTP and turns each JSON reply into a Kotlin Result.
 * Each public suspend method wraps a request-building lambda in a Requester and passes it to the
 * private doRequest extension, which runs the request and decodes the body into that method's
 * response type. Account creation uses the unauthenticated config from authApi. The other five
 * calls are built from networkClient and carry headers supplied by the caller or mapped from a
 * token or a user.
 */
package com.dravetec.libraries.auth.amcn.data.source.remote

import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorCreateAccountParams
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorCreateAccountResponse
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorLoginBodyParams
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorPasswordlessResponse
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorShortCodeResponse
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorSignUpPasswordlessBodyParams
import com.dravetec.libraries.auth.core.data.mapper.AuthHeadersMapper
import com.dravetec.libraries.auth.core.data.mapper.AuthResponseMapper
import com.dravetec.libraries.auth.core.data.mapper.WelvaTorAuthModelMapper
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AmcnServiceRequestDirector
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkResult
import com.dravetec.libraries.auth.core.data.source.remote.network_api.NetworkApiConfigurationRequestDirector
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.emptyPost
import com.dravetec.libraries.base.data.model.network.toResult
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.base.data.source.remote.api.RequestException
import com.dravetec.libraries.base.data.source.remote.api.addJsonContentType
import kotlinx.serialization.decodeFromString

class WelvaTorAuthNetworkApi {
    /**
     * Builds the requests for all five methods other than createAccount, using the defaults from
     * createWithDefaults.
     */
    private val networkClient =
        NetworkApiConfigurationRequestDirector.createWithDefaults()

    /**
     * Only createAccount uses this, through its unauthenticated config, so that call adds no token
     * headers.
     */
    private val authApi = AmcnServiceRequestDirector.create()

    /**
     * Maps a token to a header map; only logout uses it, on the user's token, and the output goes
     * into headers rather than the body.
     */
    private val accountParamMapper: Converter2<AmcnToken, Map<String, String>> =
        AuthResponseMapper()
    /**
     * Maps a token to the header map that login, shortCodePing and signUpPasswordless attach.
     */
    private val accountMapper: Converter2<AmcnToken, Map<String, String>> =
        AuthHeadersMapper()
    /**
     * Maps the whole user to further headers for logout, added after the token headers.
     */
    private val logoutParamMapper: Converter2<WelvaTorNativeUser, Map<String, String>> =
        WelvaTorAuthModelMapper()

    suspend fun createAccount(email: String, password: String, country: String): Result<WelvaTorCreateAccountResponse> {
        val endPoint = "account-id/api/v1/account"
        // The body holds email, country and password; unlike every other method, no headers are
        // added here.
        val requester = Requester(
            buildRequest = {
                authApi.makeUnAuthRequestConfig(
                    method = HttpMethod.Post(
                        params = WelvaTorCreateAccountParams(
                            email = email,
                            country = country,
                            password = password
                        )
                    ),
                    url = endPoint
                )
            }
        )

        return requester.doRequest<WelvaTorCreateAccountResponse>()
    }

    /**
     * Sends a POST with no params and relies entirely on the headers the caller passes in.
     */
    suspend fun generateShortCode(headers: Map<String, String>): Result<WelvaTorShortCodeResponse> {
        val requester = Requester(
            buildRequest = {
                val postMethod = emptyPost<String>()
                val endPoint = "auth-orchestration-id/api/v1/login-by-code/generate"

                networkClient.makeRequestFromConfiguration(
                    method = postMethod,
                    url = endPoint
                ).apply {
                    // The caller's headers are added as given, and then the JSON content type is
                    // set even though the POST has no params.
                    addHeaders(headers)
                    addJsonContentType()
                }.build()
            }
        )

        return requester.doRequest<WelvaTorShortCodeResponse>()
    }

    suspend fun login(token: AmcnToken, email: String, password: String): Result<AuthNetworkResult> {
        // Email and password go in the POST body, while the token reaches the server only through
        // the headers from accountMapper.
        val params = WelvaTorLoginBodyParams(email = email, password = password)
        val baseUri = "auth-orchestration-id/api/v1/login"
        val requester = Requester(
            buildRequest = {
                networkClient.makeRequestFromConfiguration(
                    method = HttpMethod.Post(params),
                    url = baseUri
                ).apply {
                    addHeaders(accountMapper.convert(token))
                }.build()
            }
        )

        return requester.doRequest<AuthNetworkResult>()
    }

    suspend fun logout(user: WelvaTorNativeUser): Result<AuthNetworkResult> {
        val requester = Requester(
            buildRequest = {
                val postMethod = emptyPost<String>()
                val endPoint = "auth-orchestration-id/api/v1/logout"

                networkClient.makeRequestFromConfiguration(
                    method = postMethod,
                    url = endPoint
                ).apply {
                    // Headers are added in this order: token headers, then user headers, then the
                    // fixed auth-type header.
                    addHeaders(accountParamMapper.convert(user.token))
                    addHeaders(logoutParamMapper.convert(user))
                    addHeader("X-AMCN-AUTH-TYPE", "amcn-auth")
                }.build()
            }
        )

        return requester.doRequest<AuthNetworkResult>()
    }

    /**
     * Polls with a GET whose path carries the code. For example, the code "AB12" gives
     * token-ping-id/api/v1/login-by-code/AB12/ping.
     */
    suspend fun shortCodePing(token: AmcnToken, code: String): Result<AuthNetworkResult> {
        val requester = Requester(
            buildRequest = {
                val method = HttpMethod.Get
                this.networkClient.makeRequestFromConfiguration(
                    method = method,
                    url = ShortCodePingPath.pingPathFor(code)
                ).apply {
                    addHeaders(accountMapper.convert(token))
                }.build()
            }
        )

        return requester.doRequest<AuthNetworkResult>()
    }

    suspend fun signUpPasswordless(
        email: String,
        country: String,
        token: AmcnToken
    ): Result<WelvaTorPasswordlessResponse> {
        // The arguments are positional, so email and country must stay in the order the params
        // class declares them.
        val params = WelvaTorSignUpPasswordlessBodyParams(email, country)
        val baseUri = "auth-orchestration-id/api/v1/account/passwordless"
        val requester = Requester(
            buildRequest = {
                networkClient.makeRequestFromConfiguration(
                    method = HttpMethod.Post(params),
                    url = baseUri
                ).apply {
                    addHeaders(accountMapper.convert(token))
                }.build()
            }
        )

        return requester.doRequest<WelvaTorPasswordlessResponse>()
    }

    // Runs the request and decodes a successful body as T; decoding failures become an error result.
    private suspend inline fun <reified T> Requester.doRequest(): Result<T> {
        // An Error response passes through unchanged, so only a Success body is ever decoded.
        val networkResult = when (val response = doRequestString()) {
            is NetworkResult.Error -> response
            is NetworkResult.Success -> try {
                // T is reified, so the inline function can decode into the caller's concrete
                // response type; the url and headers are carried over unchanged.
                NetworkResult.Success(json.decodeFromString<T>(response.body), response.url, response.headers)
            } catch (e: Exception) {
                // A body that fails to decode becomes an Error wrapping the cause in
                // RequestException, keeping the response's url and headers.
                NetworkResult.Error(RequestException(e), response.url, response.headers)
            }
        }
        // Converts the NetworkResult into the Kotlin Result that each public method returns.
        return networkResult.toResult()
    }

    // Builds the ping path for a login short code.
    object ShortCodePingPath {
        /**
         * replace substitutes every "{code}" in the template, which holds one, and inserts the
         * code exactly as given.
         */
        fun pingPathFor(code: String): String =
            "token-ping-id/api/v1/login-by-code/{code}/ping".replace("{code}", code)
    }
}
