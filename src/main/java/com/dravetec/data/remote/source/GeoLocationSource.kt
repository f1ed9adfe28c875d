/*
 * Requests a geolocation response from GeoLocationApi. getGeoLocation takes no arguments and
 * forwards straight to apiModel, so request details come from the interceptors the base is given.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.GeoLocationService
import com.dravetec.data.remote.api.GeoLocationApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.logging.HttpLoggingInterceptor

/**
 * listOfNotNull drops a null mock interceptor, so the list holds two or three interceptors, with
 * the access-token interceptor first.
 */
class GeoLocationSource(
    baseCompilerUrl: String,
    accessTokenInterceptor: AccessTokenInterceptor,
    headersInterceptor: HeaderInterceptor,
    localMockInterceptor: LocalMockInterceptor?,
    isDebug: Boolean,
) : GsonApiClient<GeoLocationApi>(
    baseCompilerUrl,
    listOfNotNull(accessTokenInterceptor, headersInterceptor, localMockInterceptor),
    allowLoggingRequests = isDebug
), KoinAware, GeoLocationService {

    /**
     * Requests body-level logging, here by overriding a getter function rather than a property as
     * ContentCompilerSource does.
     */
    override fun getLogLevel(): HttpLoggingInterceptor.Level
    = HttpLoggingInterceptor.Level.BODY

    override fun getGeoLocation(): Single<GeoLocationResponse> {
        return apiModel.getGeoLocation()
    }

    override fun getApiClass(): Class<GeoLocationApi> = GeoLocationApi::class.java
}
