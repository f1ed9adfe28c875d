/*
 * Turns an AuthConfig into a map of header names to values. Six entries are always set, and two
 * are set only when the config has them.
 */
package com.dravetec.libraries.base.data.mapper

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.model.auth.AuthConfig

class AuthHeadersMapper : Converter<AuthConfig, Map<String, String>> {
    override fun convertItem(item: AuthConfig): Map<String, String> {
        return buildMap {
            put("X-AMCN-DEVICE-ID", item.deviceId)
            put("X-AMCN-NETWORK", item.network)
            put("X-AMCN-PLATFORM", item.platform)
            put("X-AMCN-TENANT", item.tenant)
            put("X-AMCN-AUDIENCE-ID", item.tenant)
            put("X-AMCN-APP-VERSION", item.versionName)

            // A null serviceId or serviceGroupId leaves that header out of the map instead of
            // sending an empty value.
            item.serviceId?.let { put("X-AMCN-SERVICE-ID", it) }
            item.serviceGroupId?.let { put("X-AMCN-SERVICE-GROUP-ID", it) }
        }
    }
}
