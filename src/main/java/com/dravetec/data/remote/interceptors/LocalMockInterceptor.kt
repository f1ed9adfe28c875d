package com.dravetec.data.remote.interceptors

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.data.di.KoinAware
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.core.component.inject

/**
 * With the mock data source turned on in the local config, answers from the app's assets
 * (mocks/<last path segment>.json) instead of the network; otherwise passes the request on.
 */
class LocalMockInterceptor(private val context: android.content.Context? = null) : Interceptor, KoinAware {
    private val config: LocalAppConfig by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val assets = context?.assets
        if (!config.useMockDataSource || assets == null) return chain.proceed(request)
        val name = request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: return chain.proceed(request)
        val body = runCatching { assets.open("mocks/$name.json").bufferedReader().use { it.readText() } }.getOrNull()
            ?: return chain.proceed(request)
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .body(body.toResponseBody("application/json".toMediaType()))
            .build()
    }
}
