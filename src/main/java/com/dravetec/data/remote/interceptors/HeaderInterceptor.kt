/*
 * OkHttp interceptor that copies four values from the injected LocalAppConfig onto each outgoing
 * request as X-AMCN headers.
 */
package com.dravetec.data.remote.interceptors

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.data.di.KoinAware
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.inject

/** Adds the app's tenant, network and platform headers to every request. */
class HeaderInterceptor : Interceptor, KoinAware {
    /**
     * Resolved from Koin on first use, so the config must be registered before the first request.
     */
    private val config: LocalAppConfig by inject()

    /**
     * header() replaces any value the request already has under the same name instead of adding a
     * second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("X-AMCN-TENANT", config.tenant)
                .header("X-AMCN-NETWORK", config.network)
                .header("X-AMCN-PLATFORM", config.platform)
                .header("X-AMCN-DEVICE-ID", config.deviceUUID)
                .build(),
        )
}
