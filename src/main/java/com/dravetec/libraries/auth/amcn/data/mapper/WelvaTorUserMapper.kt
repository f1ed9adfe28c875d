/*
 * Turns an auth answer into the signed-in own-account user: the access token's claims are decoded
 * into a payload, and the shared token mapper builds the token itself.
 */
package com.dravetec.libraries.auth.amcn.data.mapper

import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.amcn.data.model.WelvaTorAuthPayload
import com.dravetec.libraries.auth.core.data.mapper.AuthModelMapper
import com.dravetec.libraries.auth.core.data.mapper.tokenPayload
import com.dravetec.libraries.auth.core.data.model.AuthTokenCollection
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthResponseData
import com.dravetec.libraries.base.base.Converter2
import kotlinx.serialization.json.Json

/**
 * The signed-in own-account user: account, country and first default profile come from the access
 * token's claims.
 */
internal class WelvaTorUserMapper : Converter2<AuthResponseData, WelvaTorNativeUser> {
    private val tokenMapper = AuthModelMapper()
    /**
     * A lenient decoder: claims that the payload type does not declare are skipped instead of
     * failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun toModel(item: AuthResponseData): WelvaTorNativeUser {
        // Throws when the token has no middle part or its claims do not decode into the payload.
        val payload = json.decodeFromString(WelvaTorAuthPayload.serializer(), tokenPayload(item.accessToken))
        return WelvaTorNativeUser(
            token = tokenMapper.convert(item),
            amcAccountId = payload.amcnAccountId,
            profileId = AuthTokenCollection.AuthTokenCollectionHelper.getPrimaryTokenValue(payload),
            country = payload.amcnAccountCountry,
        )
    }
}
