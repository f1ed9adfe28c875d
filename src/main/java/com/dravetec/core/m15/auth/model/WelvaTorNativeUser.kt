package com.dravetec.core.m15.auth.model

data class WelvaTorNativeUser(
    // Tokens
    override val token: AmcnToken,
    // welvator user id
    override val amcAccountId: String,
    override val profileId: Int,
    // user country code location
    val country: String,
    // user WelvaTor email address
    var email: String? = null,
) : M15Account {
    override val authType = AuthType.AMCN

    /** The profile, which the account's storage keeps as its tier. */
    val tier: Int get() = profileId

    /**
     * Read from the token's entitlements; true only when they include the ad-tier plan name.
     */
    fun hasAdTier(): Boolean = token.hasAdTier

}
