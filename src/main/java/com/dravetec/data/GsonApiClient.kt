/*
 * Supplies BaseApiClient's JSON converter from a Gson instance built by createGsonBuilder.
 * Subclasses can override that method to register adapters or policies. The converter is created
 * during base construction, so the override runs before the subclass's fields are set.
 */
package com.dravetec.data

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.Authenticator
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

abstract class GsonApiClient<T> @JvmOverloads constructor(
    baseUrl: String,
    headersInterceptors: List<Interceptor>? = null,
    authenticator: Authenticator? = null,
    allowLoggingRequests: Boolean = false, // true if we want to enable logging
    isCacheEnabled: Boolean = false,
    context: Context? = null,
) : BaseApiClient<T>(
    baseUrl,
    headersInterceptors,
    authenticator,
    allowLoggingRequests,
    isCacheEnabled,
    context,
) {
    override fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(createGsonBuilder().create())
    }

    open fun createGsonBuilder(): GsonBuilder {
        return GsonBuilder()
    }
}
