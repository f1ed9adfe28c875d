/*
 * OkHttp interceptor that reads the stored access token from the config data store on every
 * request before passing the request on.
 */
package com.dravetec.data.remote.interceptors

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's access token, when one is stored, as a bearer token. */
class AccessTokenInterceptor : Interceptor {
    /**
     * The store is fetched from ConfigsDi only when the first request needs it.
     */
    private val dataStore: ConfigDataStore by lazy { ConfigsDi.configDataStore() }

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread while the store is read. runCatching turns any
        // failure into null, which sends the request with no Authorization header.
        val token = runCatching { runBlocking { dataStore.getValue<String>(ACCESS_TOKEN_KEY, null) } }.getOrNull()
        val request = chain.request()
        return chain.proceed(
            if (token.isNullOrEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build(),
        )
    }

    private companion object {
        const val ACCESS_TOKEN_KEY = "access_token"
    }
}
