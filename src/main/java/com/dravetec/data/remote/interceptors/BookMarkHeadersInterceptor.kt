package com.dravetec.data.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the bookmarks service's API key ("X-Api-Key") to each request when the config gives one. */
class BookMarkHeadersInterceptor(private val apiKey: String? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (apiKey.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("X-Api-Key", apiKey).build())
    }
}
