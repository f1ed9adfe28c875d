package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdProvider

/**
 * What a TV-provider sign-in gathered: the account token, the provider's user metadata, the
 * provider's details and the entitled channel.
 */
data class MvpdAuthResultMapper(
    val token: AmcnToken,
    val authTokenInfoData: Map<String, String>,
    val provider: MvpdProvider,
    val channel: String,
)
