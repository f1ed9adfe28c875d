/*
 * Fetches a map from cue start times to text for a caller-supplied URL through NameMapApi, built
 * on BaseApiClient instead of the Gson-based client. createConverterFactory supplies
 * ThumbnailMapConverterFactory, whose converter parses the timed-text body into that map.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.BaseApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.NameMapService
import com.dravetec.data.remote.api.NameMapApi
import com.dravetec.data.remote.thumbnail.ThumbnailMapConverterFactory
import io.reactivex.rxjava3.core.Single
import okhttp3.Interceptor
import retrofit2.Converter

/**
 * Interceptors default to null and debug to false, so by default no interceptors are passed and
 * allowLoggingRequests is false.
 */
class ThumbnailSource2(
    baseUrl: String,
    interceptors: List<Interceptor>? = null,
    debug: Boolean = false
) : BaseApiClient<NameMapApi>(
    baseUrl, interceptors, allowLoggingRequests = debug
), NameMapService, KoinAware {

    override fun fetchNameMap(url: String): Single<Map<Long, String?>> {
        return apiModel.fetchNameMap(url)
    }

    override fun createConverterFactory(): Converter.Factory = ThumbnailMapConverterFactory.create()

    override fun getApiClass(): Class<NameMapApi> = NameMapApi::class.java
}
