package com.dravetec.data.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Lets the HTTP cache keep answers that come without caching rules for a minute. */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (response.header("Cache-Control") == null && chain.request().method == "GET") {
            response.newBuilder().header("Cache-Control", "public, max-age=60").build()
        } else {
            response
        }
    }
}
