/*
 * Builds a Retrofit service of type T once, while the object is being constructed. The apiModel
 * initializer calls createRetrofit. That builds an OkHttp client, attaches the converter from
 * createConverterFactory and an RxJava3 call adapter, and then has Retrofit implement the
 * interface returned by getApiClass. Constructor flags decide what joins the client: a disk cache
 * with its interceptor, HTTP and curl logging, caller-supplied header interceptors, and an
 * authenticator. All of this runs inside the base constructor, so subclass overrides are called
 * before the subclass's own properties are initialized and must not read them.
 */
package com.dravetec.data

import android.content.Context
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.remote.interceptors.CacheInterceptor
import com.dravetec.data.remote.interceptors.NetworkInterceptor
import com.dravetec.data.remote.listeners.RequestEventListener
import com.moczul.ok2curl.CurlInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

abstract class BaseApiClient<T> @JvmOverloads constructor(
    private val baseUrl: String,
    private val headersInterceptors: List<Interceptor>? = null,
    private val authenticator: Authenticator? = null,
    private val allowLoggingRequests: Boolean = false, // true if we want to enable logging
    private val isCacheEnabled: Boolean = false,
    private val context: Context? = null,
) {
    companion object {
        /**
         * Directory name under the context's cache directory where cached responses are stored.
         */
        private const val CACHE_FILE_NAME = "responses"
    }

    /**
     * Both timeouts are in seconds. They must stay declared above apiModel, because property
     * initializers run in declaration order and createOkHttpClient would otherwise read them as 0.
     */
    private val readTimeout = 30
    private val connectTimeout = 15
    /**
     * Renames the JVM getter so it does not clash with the explicit getApiModel() function, which
     * would otherwise compile to the same signature.
     */
    @get:JvmName("apiModelProperty")
    protected val apiModel: T = createApiModel()

    abstract fun createConverterFactory(): Converter.Factory
    abstract fun getApiClass(): Class<T>

    fun getApiModel(): T = apiModel

    private fun createApiModel(): T {
        return createRetrofit().create(getApiClass())
    }

    open fun getLogLevel(): HttpLoggingInterceptor.Level {
        return if (allowLoggingRequests) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
    }

    private fun createCacheInterceptor(): Interceptor {
        return CacheInterceptor()
    }

    private fun createOkHttpClient(): OkHttpClient {
        // The pool keeps 0 idle connections with a 1 ns keep-alive, so connections are effectively
        // not reused between requests, and failed connections are not retried.
        val clientBuilder =
            OkHttpClient().newBuilder()
                .retryOnConnectionFailure(false)
                .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                .eventListener(RequestEventListener())

        if (isCacheEnabled) {
            clientBuilder.cache(createCache())
            clientBuilder.addInterceptor(createCacheInterceptor())
        }

        if (allowLoggingRequests) {
            clientBuilder.addNetworkInterceptor(createOkHttpLoggingInterceptor())
        }

        headersInterceptors?.forEach {
            clientBuilder.addInterceptor(it)
        }

        authenticator?.let { clientBuilder.authenticator(it) }

        // Application interceptors run in the order they were added, so the curl output includes
        // headers set by the header interceptors above.
        if (allowLoggingRequests) {
            clientBuilder.addInterceptor(
                CurlInterceptor(
                    OkHttpLogger(),
                ),
            )
        }

        // Network interceptors also run in the order added, so the logging interceptor sees the
        // request before NetworkInterceptor handles it.
        clientBuilder.addNetworkInterceptor(NetworkInterceptor())

        return clientBuilder.build()
    }

    open fun createCache(): Cache? {
        var cache: Cache? = null
        try {
            // 1024 * 1024 * 1000 = 1,048,576,000 bytes. With a null context the parent is null,
            // and the path is just the relative name.
            cache =
                Cache(
                    File(context?.cacheDir, CACHE_FILE_NAME),
                    // 1000 MB cache
                    1024 * 1024 * 1000L,
                )
        } catch (e: Exception) {
            // On failure null is returned, so the client gets no disk cache, but CacheInterceptor
            // is still added.
            AppLogger.recordError(BaseApiClient::class.java.simpleName, "Failed creating cache", e)
        }
        return cache
    }

    private fun createOkHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(getLogLevel())
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient())
                .addConverterFactory(createConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
    }
}
