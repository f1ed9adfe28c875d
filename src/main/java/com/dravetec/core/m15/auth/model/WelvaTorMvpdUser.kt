/*
 * Describes a user who signed in through an MVPD provider, holding the AMCN token, provider
 * details, logos and AMCN account ids.
 */
package com.dravetec.core.m15.auth.model

/**
 * Only mvpdLogo120px is an override; the other logo sizes belong to this class alone.
 */
data class WelvaTorMvpdUser(
    override val token: AmcnToken,
    // adobe id
    override val adobeId: String,
    override val mvpd: String,
    override val mvpdProviderId: String,
    override val mvpdProviderName: String,
    override val hbaStatus: Boolean,
    override val isConcurrencyMonitoringEnabled: Boolean,
    override val userUpstreamId: String?,
    val chanel: String,
    val emailCapture: Boolean,
    override val metadata: Map<String, String>,
    // amcn account id
    override val amcAccountId: String,
    // amcn profile id
    override val profileId: Int,
    val mvpdLogo40px: TveUser.Logo?,
    val mvpdLogo60px: TveUser.Logo?,
    val mvpdLogo80px: TveUser.Logo?,
    override val mvpdLogo120px: TveUser.Logo?,
    override val weblink: String?,
) : TveUser, M15Account {
    /**
     * Not a constructor parameter, so equals, hashCode and copy ignore it.
     */
    override val authType = AuthType.MVPD
}
