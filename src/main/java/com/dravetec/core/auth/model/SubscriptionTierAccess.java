package com.dravetec.core.auth.model;

/**
 * WelvaTorSubscriptionTier never reports both of these tiers as true.
 */
public interface SubscriptionTierAccess {
    boolean isWelvaTor();
    boolean isAdTier();

    /**
     * Whether the plan the token grants takes downloads.
     */
    boolean getCanDownload();
}
