/*
 * Serves content from a mock content API. fetchContent delegates to fetchCompilerContent, which
 * asks for a canned response by putting a "code=200, example=..." string into the Prefer header
 * that HeadersFactory builds. Tenant, network and device come from the LocalAppConfig injected
 * through Koin. Paged requests fail at once without touching the network.
 */
package com.dravetec.data.remote.source

import com.dravetec.content_compiler.data.source.remote.ContentCompilerRemoteSource
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.api.MockContentCompilerApi
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.data.remote.providers.HeadersFactory
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.inject

/**
 * When no LocalMockInterceptor is given, the base gets a null interceptor list rather than an
 * empty one.
 */
class ContentCompilerSource(baseCompilerUrl: String, localMockInterceptor: LocalMockInterceptor?) :
    GsonApiClient<MockContentCompilerApi>(
        baseCompilerUrl,
        if (localMockInterceptor != null) listOf(localMockInterceptor) else null,
      ),
    KoinAware, ContentCompilerRemoteSource {

    private val config: LocalAppConfig by inject()

    /**
     * Asks the base client for body-level HTTP logging.
     */
    override val logLevel: HttpLoggingInterceptor.Level
            = HttpLoggingInterceptor.Level.BODY

    override fun getApiClass(): Class<MockContentCompilerApi> = MockContentCompilerApi::class.java

    override fun fetchContent(contentUrl: String): Single<ContentCompilerResponse> {
        return fetchCompilerContent(contentUrl)
    }

    override fun fetchContentPage(
        contentUrl: String,
        page: Int,
        pageSize: Int
    ): Single<ContentCompilerResponse> {
        // Mock API does not support pagination, return error
        return Single.error(NotImplementedError("Pagination is not supported with mock API"))
    }

    /**
     * The same config feeds both the Prefer example path and the tenant and network arguments, so
     * the two describe one request.
     */
    fun fetchCompilerContent(contentUrl: String): Single<ContentCompilerResponse> {
        return apiModel.getMockContent(
            headers = HeadersFactory().buildHeaders(buildExampleUrl(contentUrl, config), config),
            tenant = config.tenant,
            network = config.network,
            queryParams = defaultParams()
        )
    }

    /**
     * Adds a leading slash only when it is missing, so "home" and "/home" give the same result.
     * For example, tenant t, network n and device d give "code=200,
     * example=/api/v1/content/t/n/home?device=d", and an empty contentUrl becomes "/".
     */
    private fun buildExampleUrl(contentUrl: String, appConfig: LocalAppConfig): String {
        val normalizedPath = if (contentUrl.firstOrNull() == '/') contentUrl else "/$contentUrl"

        return "code=200, " +
                "example=/api/v1/content/" +
                "${appConfig.tenant}/${appConfig.network}${normalizedPath}?device=${appConfig.device}"
    }

    private fun defaultParams(): Map<String, String> = emptyMap()
}
