/*
 * Builds a WelvaTorMvpdUser from three sources. The decoded token payload supplies mvpd, account
 * id and profile id. The provider description supplies id, name, flags, web link and logos. The
 * provider's user metadata map supplies user id, upstream id and HBA status. Logos are picked
 * separately for each height from the light and dark logo sets.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper

import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.libraries.auth.core.data.mapper.tokenPayload
import com.dravetec.libraries.auth.core.data.model.AuthTokenCollection
import com.dravetec.libraries.auth.mvpd.core.base.extension.isHbaActive
import com.dravetec.libraries.auth.mvpd.core.base.extension.resolveUserId
import com.dravetec.libraries.auth.mvpd.core.base.extension.getUpstreamUserId
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.LogoBySize
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdProvider
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.WelvaTorMvpdAuthPayload
import com.dravetec.libraries.base.base.Converter2
import kotlinx.serialization.json.Json

/**
 * The signed-in TV-provider user: account and profile from the token's claims, the rest from the
 * provider and its user metadata.
 */
class WelvaTorMvpdUserMapper : Converter2<MvpdAuthResultMapper, WelvaTorMvpdUser> {
    /**
     * ignoreUnknownKeys lets the payload carry claims that WelvaTorMvpdAuthPayload does not
     * declare without failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun toModel(item: MvpdAuthResultMapper): WelvaTorMvpdUser {
        // If the payload text is not valid JSON for WelvaTorMvpdAuthPayload, decodeFromString
        // throws, and toModel does not catch it.
        val payload = json.decodeFromString(WelvaTorMvpdAuthPayload.serializer(), tokenPayload(item.token.token))
        val provider = item.provider
        return WelvaTorMvpdUser(
            token = item.token,
            adobeId = item.authTokenInfoData.resolveUserId(),
            mvpd = payload.mvpd,
            mvpdProviderId = provider.id,
            mvpdProviderName = provider.name,
            hbaStatus = item.authTokenInfoData.isHbaActive(),
            isConcurrencyMonitoringEnabled = provider.isConcurrencyMonitoringEnabled,
            userUpstreamId = item.authTokenInfoData.getUpstreamUserId(),
            chanel = item.channel,
            emailCapture = provider.emailCapture,
            metadata = item.authTokenInfoData,
            amcAccountId = payload.amcnAccountId,
            profileId = AuthTokenCollection.AuthTokenCollectionHelper.getPrimaryTokenValue(payload),
            mvpdLogo40px = logo(provider, LogoBySize::height40px),
            mvpdLogo60px = logo(provider, LogoBySize::height60px),
            mvpdLogo80px = logo(provider, LogoBySize::height80px),
            mvpdLogo120px = logo(provider, LogoBySize::height120px),
            weblink = provider.weblink,
        )
    }

    /**
     * A missing logo set, or a null size within a set, gives null for that side. The whole Logo is
     * null only when both sides are null; for example, a 40px light logo with no dark set gives
     * Logo(light, null).
     */
    private fun logo(provider: MvpdProvider, size: (LogoBySize) -> String?): TveUser.Logo? {
        val light = provider.logos?.let(size)
        val dark = provider.darkLogos?.let(size)
        return if (light == null && dark == null) null else TveUser.Logo(light, dark)
    }
}
