package com.dravetec.data.remote.interceptors

import com.dravetec.core.utils.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each call that reaches the network with its answer's status. */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        AppLogger.logVerbose(NetworkInterceptor::class.java.simpleName, "${chain.request().url} -> ${response.code}")
        return response
    }
}
