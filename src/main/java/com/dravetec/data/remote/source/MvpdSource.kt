/*
 * Fetches the MVPD list for a network from a URL chosen at call time. A mvpdUrl string in the
 * injected AppConfig's userConfig wins, and otherwise a default host pattern built from the
 * network name is used.
 */
package com.dravetec.data.remote.source

import android.net.Uri
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.MvpdService
import com.dravetec.data.remote.api.MvpdApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.model.mvpd.MvpdResponse
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.inject

class MvpdSource(
    baseUrl: String,
    accessTokenInterceptor: AccessTokenInterceptor,
    isDebug: Boolean
) :
    GsonApiClient<MvpdApi>(baseUrl, listOf(accessTokenInterceptor), allowLoggingRequests = isDebug), MvpdService,
    KoinAware {

    companion object

    private val config: AppConfig by inject()

    override fun fetchMvpds(network: String): Single<MvpdResponse> {
        // Falls back when userConfig is null, has no mvpdUrl key, or holds JSON null there. A
        // non-primitive value makes jsonPrimitive throw.
        val endpoint = config.userConfig?.get("mvpdUrl")?.jsonPrimitive?.contentOrNull ?: "https://$network-api-br.svc.ds.media.example/v2/public/mvpd/mvpd"
        // Appends device=android to any query the endpoint already has, so "...?a=1" becomes
        // "...?a=1&device=android".
        val uri = Uri.parse(endpoint).buildUpon()
            .appendQueryParameter("device", "android")
            .build()
            .toString()
        return apiModel.getMvpds(uri)
    }

    override fun getApiClass(): Class<MvpdApi> = MvpdApi::class.java
}
