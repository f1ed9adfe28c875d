/*
 * Models a user signed in through a TV provider, implementing TveUser with non-null provider
 * fields and a session type fixed to MVPD.
 */
package com.dravetec.core.m15.auth.model

data class TveMvpdUser(
    override val token: AmcnToken,

    override val adobeId: String,

    override val mvpd: String,

    override val mvpdProviderId: String,
    override val mvpdProviderName: String,
    override val hbaStatus: Boolean,
    override val isConcurrencyMonitoringEnabled: Boolean,
    override val userUpstreamId: String?,
    override val metadata: Map<String, String>,
    val mvpdLogo40px: TveUser.Logo?,
    val mvpdLogo60px: TveUser.Logo?,
    val mvpdLogo80px: TveUser.Logo?,
    override val mvpdLogo120px: TveUser.Logo?,

    override val weblink: String?,
): TveUser {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString.
     */
    private val userType: AuthType = AuthType.MVPD
    override val session: AuthType
        get() = userType

    companion object
}
