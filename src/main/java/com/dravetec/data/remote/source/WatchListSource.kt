/*
 * Reads the watch list, adds items to it and removes items from it. All three calls go to the
 * watchListUrl from the injected AppConfig, not to a URL from the caller. Every request passes
 * through the header, access-token and local mock interceptors, in that order.
 */
package com.dravetec.data.remote.source

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.WatchListDataSource
import com.dravetec.data.remote.api.WatchListApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.data.remote.model.watchlist.WatchListResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class WatchListSource(
    baseUrl: String,
    headersInterceptor: HeaderInterceptor,
    accessTokenInterceptor: AccessTokenInterceptor,
    localMockInterceptor: LocalMockInterceptor,
    debug: Boolean
) : GsonApiClient<WatchListApi>(
    baseUrl,
    listOf(
        headersInterceptor,
        accessTokenInterceptor,
        localMockInterceptor
    ),
    allowLoggingRequests = debug

), WatchListDataSource, KoinAware {

    /**
     * Koin resolves this lazily on first use, and watchListUrl is read fresh on each call rather
     * than cached here.
     */
    private val config: AppConfig by inject()

    override fun fetchWatchList(): Single<WatchListResponse> {
        return apiModel.getWatchList(config.endpoints.watchListUrl ?: "")
    }

    override fun addItem(item: WatchListResponse.Item): Completable =
        apiModel.addItem(config.endpoints.watchListUrl ?: "", item)

    /**
     * The id is appended as a path segment, and trimEnd prevents a doubled slash, so "watchlist/"
     * with id "42" gives "watchlist/42", the same result as "watchlist".
     */
    override fun removeItem(id: String): Completable =
        apiModel.removeItem("${config.endpoints.watchListUrl.orEmpty().trimEnd('/')}/$id")

    override fun getApiClass(): Class<WatchListApi> = WatchListApi::class.java
}
