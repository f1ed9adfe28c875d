/*
 * Fetches content-compiler search results by sending a search query together with the tenant and
 * network read from the injected LocalAppConfig. The constructor builds the interceptor chain and
 * the inherited GsonApiClient, which provides apiModel for the SearchApi class that getApiClass
 * returns. fetchContent passes each call on to that search endpoint.
 */
package com.dravetec.data.remote.source

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.ContentCompilerService
import com.dravetec.data.remote.api.SearchApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.inject

class ContentCompilerSource2 (
    baseCompilerUrl: String,
    accessTokenInterceptor: AccessTokenInterceptor,
    localMockInterceptor: LocalMockInterceptor?,
    debug: Boolean
): GsonApiClient<SearchApi>(
    baseCompilerUrl,
    mutableListOf<Interceptor>(accessTokenInterceptor).apply {
        /**
         * The access-token interceptor always comes first, and the local mock interceptor is added
         * after it only when it is non-null.
         */
        localMockInterceptor?.let{ add(localMockInterceptor) }
    },
    allowLoggingRequests = debug
), ContentCompilerService, KoinAware {

    // Koin resolves this lazily on first access, so a LocalAppConfig binding must exist before
    // fetchContent is first called.
    private val config: LocalAppConfig by inject()

    override fun fetchContent(searchQuery: String): Single<ContentCompilerResponse> {
        return apiModel.search(
            config.tenant,
            config.network,
            searchQuery
        )
    }

    // BODY is OkHttp's most detailed logging level, covering headers and full request and response
    // bodies.
    override fun getLogLevel(): HttpLoggingInterceptor.Level {
        return HttpLoggingInterceptor.Level.BODY
    }

    override fun getApiClass(): Class<SearchApi> {
        return SearchApi::class.java
    }
}
