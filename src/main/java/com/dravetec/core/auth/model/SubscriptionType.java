package com.dravetec.core.auth.model;

/**
 * The subscription plan a token grants: the plan without ads or the ad tier.
 */
public enum SubscriptionType {
    ObSubWelvaTor,
    ObSubWelvaTorAdTier
}
