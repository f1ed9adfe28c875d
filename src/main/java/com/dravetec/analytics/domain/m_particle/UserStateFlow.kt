package com.dravetec.analytics.domain.m_particle

import com.dravetec.core.m15.auth.model.M15Account
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.m15.auth.model.UnAuthUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The signed-in user as mParticle reports it, read off each authorization state: the TV-provider
 * ids for a provider sign-in, the account and profile ids for an own account, "none" for what the
 * state does not have.
 */
internal class UserStateFlow(
    authState: Flow<M15Authorization>,
) : Flow<MParticleAnalytics.UserInfo> by authState.map({ authorization ->
        val tveUser = authorization as? TveUser
        val account = authorization as? M15Account
        MParticleAnalytics.UserInfo(
            isSignedIn = authorization !is UnAuthUser,
            mvpdUserId = tveUser?.adobeId ?: NONE,
            mvpdUpstreamUserId = tveUser?.userUpstreamId ?: NONE,
            mvpdName = tveUser?.mvpdProviderName ?: NONE,
            welvaTorUserId = account?.amcAccountId ?: NONE,
            welvaTorProfileId = account?.profileId?.toString() ?: NONE,
            entitlements = authorization.token.entitlements,
        )
    })

private const val NONE = "none"
