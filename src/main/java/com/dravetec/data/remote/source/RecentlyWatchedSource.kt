/*
 * Reads and writes recently watched entries through RecentlyWatchedApi, keyed by ids taken from
 * the Koin-injected AppConfig. Reads are scoped by account id, while saves are scoped by profile
 * id and device id. Requests carry the header, access-token and bookmark header interceptors, and
 * the Gson builder keeps null fields when serializing.
 */
package com.dravetec.data.remote.source

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.RecentlyWatchedService
import com.dravetec.data.remote.api.RecentlyWatchedApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.BookMarkHeadersInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedItemResponse
import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedResponse
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class RecentlyWatchedSource(
    baseUrl: String,
    bookMarkHeadersInterceptor: BookMarkHeadersInterceptor,
    headersInterceptor: HeaderInterceptor,
    accessTokenInterceptor: AccessTokenInterceptor,
    isDebug: Boolean
) :
    GsonApiClient<RecentlyWatchedApi>(
        baseUrl,
        listOf(headersInterceptor, accessTokenInterceptor, bookMarkHeadersInterceptor),
        allowLoggingRequests = isDebug
    ), RecentlyWatchedService, KoinAware {

    private val config: AppConfig by inject()

    /**
     * Each id is read once, on first use, and cached for the life of this source, so later changes
     * to AppConfig's user or device info are not seen. A missing id becomes an empty string.
     */
    private val accountId: String by lazy { config.user.accountId.orEmpty() }
    private val profileId: String by lazy { config.user.profileId.orEmpty() }
    private val deviceId: String by lazy { config.deviceInfo?.deviceId.orEmpty() }


    override fun getApiClass(): Class<RecentlyWatchedApi> = RecentlyWatchedApi::class.java

    override fun fetchRecentlyWatchedForUser(videoId: String): Single<RecentlyWatchedResponse> {
        return apiModel.getRecentlyWatched(accountId, videoId)
    }

    override fun saveRecentlyWatched(watchedItem: RecentlyWatchedItemResponse): Completable {
        return apiModel.saveRecentlyWatched(profileId,deviceId, watchedItem)
    }

    override fun fetchRecentlyWatchedWithQuery(params: Map<String, String>): Single<RecentlyWatchedResponse> {
        return apiModel.getRecentlyWatchedWithQuery(accountId, params)
    }

    /**
     * serializeNulls makes saved items send explicit JSON nulls for unset fields instead of
     * leaving those fields out.
     */
    override fun createGsonBuilder(): GsonBuilder {
        return GsonBuilder().serializeNulls()
    }
}
