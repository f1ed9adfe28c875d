/*
 * Stores an UnAuthUser as an AuthStorageItem tagged "Unauth" that carries only the sourceId and
 * the converted token.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageItem
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageModel
import com.dravetec.libraries.base.base.Converter2

class UnauthMapper(private val sourceId: Int) : Converter2<UnAuthUser, AuthStorageModel> {
    /**
     * Every other AuthStorageItem field takes its declared default, because only the token is
     * copied from the model.
     */
    override fun toModel(model: UnAuthUser): AuthStorageModel = AuthStorageItem(
        sourceId = sourceId,
        userType = "Unauth",
        token = TokenMapper().convert(model.token)
    )
}
