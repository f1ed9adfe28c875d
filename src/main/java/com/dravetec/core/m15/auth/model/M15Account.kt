package com.dravetec.core.m15.auth.model

/**
 * An account is also a session, so it exposes a session type and a token and must stay
 * Serializable. Its session is the way the account signed in.
 */
interface M15Account : M15Session {
    val amcAccountId: String

    val profileId: Int

    val authType: AuthType

    val accountId: String
        get() = amcAccountId

    override val session: AuthType
        get() = authType
}
