/*
 * Maps an AmcnToken to a WelvaTorSubscriptionTier by checking the token's flags in a fixed order.
 */
package com.dravetec.libraries.auth.core.domain.mapper

import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.auth.model.SubscriptionType
import com.dravetec.core.auth.model.WelvaTorSubscriptionTier
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.libraries.base.base.Converter

/**
 * The subscription tier the token's entitlements grant.
 */
internal class AuthDomainMapper : Converter<AmcnToken, SubscriptionTierAccess> {
    override fun convertItem(item: AmcnToken): SubscriptionTierAccess = WelvaTorSubscriptionTier(
        when {
            // The ad tier is checked first, so a token with both flags maps to
            // ObSubWelvaTorAdTier. A token with neither flag gets a tier whose type is null.
            item.hasAdTier -> SubscriptionType.ObSubWelvaTorAdTier
            item.hasSubscriptionProducts -> SubscriptionType.ObSubWelvaTor
            else -> null
        },
    )
}
