/*
 * Fetches content from the live content API for the tenant and network held in the Koin-injected
 * LocalAppConfig. The base receives the header, access-token and local mock interceptors in that
 * list order. Request logging is allowed according to isDebug.
 */
package com.dravetec.data.remote.source

import android.content.Context
import com.dravetec.content_compiler.data.source.remote.ContentCompilerRemoteSource
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.api.ContentCompilerApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class ContentSource(
    baseUrl: String,
    headersInterceptor: HeaderInterceptor,
    accessTokenInterceptor: AccessTokenInterceptor,
    localMockInterceptor: LocalMockInterceptor,
    isDebug: Boolean,
    isTest: Boolean,
    applicationContext: Context
) :
    GsonApiClient<ContentCompilerApi>(
        baseUrl,
        listOf(headersInterceptor, accessTokenInterceptor, localMockInterceptor),
        allowLoggingRequests = isDebug,
        context = applicationContext
    ), KoinAware, ContentCompilerRemoteSource {

    private val config: LocalAppConfig by inject()

    override fun getApiClass(): Class<ContentCompilerApi> = ContentCompilerApi::class.java

    /**
     * Full fetches add Cache-Control: no-cache so the request asks not to be served a cached copy.
     * The paged variant below sends no such header.
     */
    override fun fetchContent(contentUrl: String): Single<ContentCompilerResponse> {
        return apiModel.getContentWithHeaders(config.tenant, config.network, contentUrl, mapOf("Cache-Control" to "no-cache"))
    }

    /**
     * Forwards page and pageSize unchanged, with no range checks here.
     */
    override fun fetchContentPage(
        contentUrl: String,
        page: Int,
        pageSize: Int
    ): Single<ContentCompilerResponse> {
        return apiModel.getContent(config.tenant, config.network, contentUrl, page, pageSize)
    }
}
