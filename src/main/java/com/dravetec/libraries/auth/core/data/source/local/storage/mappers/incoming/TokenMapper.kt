/*
 * Copies every field of an AmcnToken one-to-one into a TokenStorage record, with no renaming or
 * transformation.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageItem
import com.dravetec.libraries.base.base.Converter2

/**
 * Holds no state, and each user mapper shown creates its own instance for every conversion.
 */
class TokenMapper: Converter2<AmcnToken, AuthStorageItem.TokenStorage> {
    /**
     * Nothing here filters, defaults or validates, so whatever values the token holds, empty or
     * missing ones included, reach storage unchanged.
     */
    override fun toModel(model: AmcnToken): AuthStorageItem.TokenStorage = AuthStorageItem.TokenStorage(
        token = model.token,
        type = model.type,
        refreshToken = model.refreshToken,
        expireIn = model.expireIn,
        refreshExpireIn = model.refreshExpireIn,
        cacheHash = model.cacheHash,
        userCacheHash = model.userCacheHash,
        entitlements = model.entitlements,
        featureFlags = model.featureFlags
    )
}
