/*
 * Maps an own-account user to the two headers that name its account and its profile.
 */
package com.dravetec.libraries.auth.core.data.mapper

import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.base.base.Converter2

/**
 * The account headers of a signed-in own-account user.
 */
class WelvaTorAuthModelMapper : Converter2<WelvaTorNativeUser, Map<String, String>> {
    override fun toModel(item: WelvaTorNativeUser): Map<String, String> = mapOf(
        "X-AMCN-ACCOUNT-ID" to item.amcAccountId,
        "X-AMCN-PROFILE-ID" to item.profileId.toString(),
    )
}
