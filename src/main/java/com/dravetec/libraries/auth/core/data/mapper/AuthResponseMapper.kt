package com.dravetec.libraries.auth.core.data.mapper

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.base.base.Converter2

/**
 * The refresh token as the header of the calls that end or renew a session.
 */
class AuthResponseMapper : Converter2<AmcnToken, Map<String, String>> {
    override fun toModel(item: AmcnToken): Map<String, String> =
        mapOf("Authorization" to "${item.type} ${item.refreshToken}")
}
