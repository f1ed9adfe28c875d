/*
 * Builds request builders for calls that go through an auth manager. The base of each request
 * comes from NetworkApiConfigurationRequestDirector: a URL taken from the stored config, the
 * method, config headers and a JSON Accept header. On top of that, headers from the injected
 * AuthManagerService are added: token headers for authenticated calls and plain headers otherwise.
 * If the manager returns a failed Result, getOrThrow rethrows it and no builder is returned.
 * Instances come only from create(), which wires in AuthConfigUrlMapper.
 */
package com.dravetec.libraries.auth.core.data.source.remote.network_api

import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.data.mapper.AuthConfigUrlMapper
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.source.remote.api.RequestBuilder
import org.koin.core.component.inject

internal class AmcnServiceRequestDirector private constructor(
    private val urlMapper: Converter<AuthConfig, String>
) : AuthComponent {
    val authManager: AuthManagerService by inject()
    /**
     * The URL converter is passed on, so the base URL always comes from the stored AuthConfig.
     */
    private val configurationDirector = NetworkApiConfigurationRequestDirector(urlMapper)

    suspend fun makeAuthRequest(method: HttpMethod, url: String): RequestBuilder {
        val requestBuilder = configurationDirector.makeRequestFromConfiguration(method, url)
        // The token headers are applied after the config-derived headers; a failed token lookup
        // throws here and aborts the whole request build.
        requestBuilder.addHeaders(authManager.getTokenHeaders().getOrThrow())
        return requestBuilder
    }

    suspend fun makeUnAuthRequest(method: HttpMethod, url: String): RequestBuilder {
        val requestBuilder = configurationDirector.makeRequestFromConfiguration(method, url)
        // Same flow as makeAuthRequest, but with the manager's non-token headers.
        requestBuilder.addHeaders(authManager.getHeaders().getOrThrow())
        return requestBuilder
    }

    suspend fun makeUnAuthRequestConfig(method: HttpMethod, url: String): HttpRequest {
        // Returns the finished HttpRequest rather than a builder, so the caller can add nothing
        // more.
        return makeUnAuthRequest(method, url).build()
    }

    companion object {
        fun create(): AmcnServiceRequestDirector {
            return AmcnServiceRequestDirector(AuthConfigUrlMapper())
        }
    }
}
