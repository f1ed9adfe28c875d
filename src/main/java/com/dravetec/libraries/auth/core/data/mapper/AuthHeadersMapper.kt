package com.dravetec.libraries.auth.core.data.mapper

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.base.base.Converter2

/**
 * The access token as the header of authorized requests.
 */
class AuthHeadersMapper : Converter2<AmcnToken, Map<String, String>> {
    override fun toModel(item: AmcnToken): Map<String, String> =
        mapOf("Authorization" to "${item.type} ${item.token}")
}
