package com.dravetec.data.remote.model.token

/** The feature flags carried in the auth token, each under its own section. */
data class FeatureFlagsResponse(
    val welvaTorAdTier: AdTier?,
    val welvaTorMvpd: Mvpd?,
    val welvaTorSkipPromoAds: SkipPromoAds?,
) {
    data class AdTier(val adTierPurchase: Boolean?)

    data class Mvpd(val charterMvp: Boolean?)

    data class SkipPromoAds(val skipPromoAds: Boolean?)
}
