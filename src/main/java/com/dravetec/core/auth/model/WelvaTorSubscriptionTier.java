package com.dravetec.core.auth.model;

public final class WelvaTorSubscriptionTier implements SubscriptionTierAccess {

    public final boolean welvaTor;
    public final boolean adTier;
    public final boolean welvaTorCopy;
    public final boolean adTierCopy;

    /**
     * A null tier gives all four flags false, and at most one of welvaTor and adTier is true. The
     * Copy fields hold the same values.
     */
    public WelvaTorSubscriptionTier(SubscriptionType tier) {
        welvaTor = tier == SubscriptionType.ObSubWelvaTor;
        adTier = tier != null && tier == SubscriptionType.ObSubWelvaTorAdTier;
        welvaTorCopy = tier == SubscriptionType.ObSubWelvaTor;
        adTierCopy = tier == SubscriptionType.ObSubWelvaTorAdTier;
    }

    @Override
    public boolean isWelvaTor() {
        return welvaTor;
    }

    @Override
    public boolean isAdTier() {
        return adTier;
    }

    /**
     * Downloads come with the plan without ads, as the screens that offer them read it (isWelvaTor).
     */
    @Override
    public boolean getCanDownload() {
        return welvaTor;
    }
}
