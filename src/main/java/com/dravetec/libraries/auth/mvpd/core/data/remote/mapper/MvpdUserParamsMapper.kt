/*
 * Builds a TV-provider user's request headers from four HeaderMapperKt key-value pairs.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper

import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.libraries.base.base.Converter2

/**
 * The headers of a TV-provider user's requests.
 */
class MvpdUserParamsMapper : Converter2<WelvaTorMvpdUser, Map<String, String>> {
    /**
     * mapOf keeps the last pair for a repeated key, so two helpers returning the same header name
     * would leave only the later value.
     */
    override fun toModel(item: WelvaTorMvpdUser): Map<String, String> = mapOf(
        HeaderMapperKt.adobeIdHeader(item),
        HeaderMapperKt.mvpdHeader(item),
        HeaderMapperKt.mvpdChannelHeader(item),
        HeaderMapperKt.profileIdHeader(item),
    )
}
