package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageItem
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageModel
import com.dravetec.libraries.base.base.Converter2

/**
 * Stores an WelvaTorNativeUser tagged "WelvaTorNative". Only this mapper sets country and email, and
 * it sets no MVPD or logo fields.
 */
class WelvaTorNativeMapper(private val sourceId: Int) : Converter2<WelvaTorNativeUser, AuthStorageModel> {
    override fun toModel(model: WelvaTorNativeUser): AuthStorageModel = AuthStorageItem(
        sourceId = sourceId,
        userType = "WelvaTorNative",
        token = TokenMapper().convert(model.token),
        accountId = model.accountId,
        tier = model.profileId,
        country = model.country,
        email = model.email
    )
}
