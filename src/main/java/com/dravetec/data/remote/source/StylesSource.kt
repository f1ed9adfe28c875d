/*
 * Loads styling data from a full styles URL given with each call, using the StylesApi instance
 * that GsonApiClient builds for the base styling URL.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.StylesService
import com.dravetec.data.remote.api.StylesApi
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.data.remote.model.styling.StylesResponse
import io.reactivex.rxjava3.core.Single

/**
 * The interceptor list is null rather than empty when no mock interceptor is given, and no
 * access-token or header interceptor is added.
 */
class StylesSource(
    baseStylingUrl: String,
    localMockInterceptor: LocalMockInterceptor?,
    debug: Boolean
) : GsonApiClient<StylesApi>(
    baseStylingUrl,
    localMockInterceptor?.let { listOf(it) },
    allowLoggingRequests = debug
), StylesService, KoinAware {

    override fun fetchStyles(stylesUrl: String): Single<StylesResponse> {
        return apiModel.getStyles(stylesUrl)
    }

    override fun getApiClass(): Class<StylesApi> {
        return StylesApi::class.java
    }
}
