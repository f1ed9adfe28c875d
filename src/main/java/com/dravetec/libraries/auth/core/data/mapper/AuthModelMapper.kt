package com.dravetec.libraries.auth.core.data.mapper

import android.util.Base64
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthResponseData
import com.dravetec.libraries.base.base.Converter2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Builds the AmcnToken from an auth answer. Entitlements and feature flags are claims of the
 * access token (a JWT); the expiry times become epoch milliseconds.
 */
class AuthModelMapper : Converter2<AuthResponseData, AmcnToken> {
    override fun toModel(item: AuthResponseData): AmcnToken {
        val claims = Json.parseToJsonElement(tokenPayload(item.accessToken)).jsonObject
        val now = System.currentTimeMillis()
        return AmcnToken(
            token = item.accessToken,
            type = item.tokenType,
            refreshToken = item.refreshToken,
            expireIn = now + item.expiresIn * 1000,
            refreshExpireIn = now + item.refreshExpiresIn * 1000,
            cacheHash = item.cacheHash,
            userCacheHash = item.userCacheHash,
            entitlements = claims["entitlements"]?.jsonPrimitive?.content.orEmpty()
                .split(",").map { it.trim() }.filter { it.isNotEmpty() },
            featureFlags = claims["feature_flags"]?.jsonPrimitive?.content.orEmpty(),
        )
    }
}

/**
 * The claims (JSON) of a JWT: its middle part, base64url-encoded.
 */
fun tokenPayload(token: String): String =
    String(Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
