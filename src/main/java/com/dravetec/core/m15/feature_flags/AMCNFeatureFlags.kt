/*
 * Holds three boolean feature switches; the default instance turns every one off.
 */
package com.dravetec.core.m15.feature_flags

data class AMCNFeatureFlags(
    val adTier: Boolean,
    val mvpd: Boolean,
    val skipPromoAds: Boolean
) {
    companion object {
        val default = AMCNFeatureFlags(
            mvpd = false,
            adTier = false,
            skipPromoAds = false
        )
    }
}
