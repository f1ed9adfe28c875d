/*
 * Builds the request header map from the caller's Prefer value, a fixed entitlements value, the
 * configured network and a fixed lowercase country code.
 */
package com.dravetec.data.remote.providers

import com.dravetec.core.config.LocalAppConfig

class HeadersFactory {

    companion object {
        const val MOCK_ENTITLEMENTS: String = "amcn-auth"
    }

    fun buildHeaders(preferHeader: String, networkConfig: LocalAppConfig): StringKeyedMap =
        StringKeyedMap().apply {
            put("Prefer", preferHeader)
            put("X-AMCN-ENTITLEMENTS", MOCK_ENTITLEMENTS)
            put("X-AMCN-NETWORK", networkConfig.network)
            put("X-COUNTRY-CODE", "us")
        }

}
