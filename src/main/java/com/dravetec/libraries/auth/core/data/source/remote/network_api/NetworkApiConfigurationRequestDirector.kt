/*
 * Assembles request builders from an AuthConfig read from injected local storage. Each build
 * suspends until storage yields a config, for at most 10 seconds; if none arrives, withTimeout
 * throws TimeoutCancellationException and no builder is produced. The config supplies headers
 * through AuthHeadersMapper. For makeRequestFromConfiguration it also supplies a base URL through
 * the injected converter, while makeRequestWithUrl keeps the caller's URL unchanged. An Accept:
 * application/json header is added last. Both companion factories use AuthConfigUrlMapper.
 */
package com.dravetec.libraries.auth.core.data.source.remote.network_api

import com.dravetec.libraries.auth.core.data.mapper.AuthConfigUrlMapper
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.auth.core.di.AuthQualifiers
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.mapper.AuthHeadersMapper
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.model.network.request.HttpRequest
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.base.data.source.remote.RequestBuilderImpl
import com.dravetec.libraries.base.data.source.remote.api.RequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.koin.core.component.inject

internal class NetworkApiConfigurationRequestDirector(
    private val urlMapper: Converter<in AuthConfig, String>
) : AuthComponent {
    /**
     * Resolved lazily on first access through the configuration-storage qualifier, so the DI graph
     * must already provide it by then.
     */
    private val storage: LocalStorage<AuthConfig> by inject(AuthQualifiers.authenticationManagerConfigurationStorage)
    private val mapper: AuthHeadersMapper = AuthHeadersMapper()

    // Adds the fixed header shared by every request and returns the same builder
    private fun RequestBuilder.addDefaultHeader(): RequestBuilder {
        addHeader(HttpHeaders.Accept, ContentType.Application.Json.toString())
        return this
    }

    suspend fun makeRequestConfigFromConfiguration(method: HttpMethod, url: String): HttpRequest =
        this.makeRequestFromConfiguration(method, url).build()

    suspend fun makeRequestFromConfiguration(method: HttpMethod, url: String): RequestBuilder {
        val requestBuilder = RequestBuilderImpl()
        // The first value from noNullFlow is taken after a wait of up to 10000 ms; on timeout the
        // exception propagates to the caller.
        val config = withTimeout(10000L) { storage.noNullFlow().distinctUntilChanged().first() }
        requestBuilder.setUrl(urlMapper.convert(config) + url)
        requestBuilder.setMethod(method)
        requestBuilder.addHeaders(mapper.convert(config))

        requestBuilder.addDefaultHeader()

        return requestBuilder
    }

    suspend fun makeRequestWithUrl(method: HttpMethod, url: String): RequestBuilder {
        val requestBuilder = RequestBuilderImpl()
        // The config is still awaited, with the same timeout, even though only its headers are
        // used.
        val config = withTimeout(10000L) { storage.noNullFlow().distinctUntilChanged().first() }
        // The URL is used verbatim and does not pass through urlMapper.
        requestBuilder.setUrl(url)
        requestBuilder.setMethod(method)
        requestBuilder.addHeaders(mapper.convert(config))
        requestBuilder.addDefaultHeader()

        return requestBuilder
    }

    companion object {
        fun createDefault(): NetworkApiConfigurationRequestDirector {
            return NetworkApiConfigurationRequestDirector(AuthConfigUrlMapper())
        }

        /**
         * This builds exactly the same director as createDefault.
         */
        fun createWithDefaults(): NetworkApiConfigurationRequestDirector {
            return NetworkApiConfigurationRequestDirector(AuthConfigUrlMapper())
        }
    }
}
