/*
 * Fetches raw response bodies as strings through RawContentApi, built on BaseApiClient rather than
 * the Gson-based client. The interceptors, authenticator and debug flag are all optional and go
 * straight to the base.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.BaseApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.RawContentService
import com.dravetec.data.remote.api.RawContentApi
import com.dravetec.data.remote.thumbnail.ThumbnailConverterFactory
import io.reactivex.rxjava3.core.Single
import okhttp3.Authenticator
import okhttp3.Interceptor
import retrofit2.Converter

class ThumbnailSource(
    baseUrl: String,
    interceptors: List<Interceptor>? = null,
    authenticator: Authenticator? = null,
    isDebug: Boolean = false
) : BaseApiClient<RawContentApi>(baseUrl, interceptors, authenticator, isDebug), RawContentService,
    KoinAware {

    /**
     * Passes the URL unchanged, and the converter factory below turns the body into the returned
     * String.
     */
    override fun getRawContent(url: String): Single<String> = apiModel.getRawContent(url)

    override fun getApiClass(): Class<RawContentApi> = RawContentApi::class.java

    /**
     * Swaps the base Gson converter for ThumbnailConverterFactory.
     */
    override fun createConverterFactory(): Converter.Factory =
        ThumbnailConverterFactory.create()
}
