/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ui;

public class AdOverlayConfigBuilder {
    boolean showAdCounter;
    boolean showCountdown;
    boolean showLearnMore;
    boolean showNumberOfRemainingAds;
    boolean showAdBreakRemainingTime;
    boolean showAdRemainingTime;

    public AdOverlayConfigBuilder setShowAdCounter(boolean value) {
        showAdCounter = value;
        return this;
    }

    public AdOverlayConfigBuilder setShowCountdown(boolean value) {
        showCountdown = value;
        return this;
    }

    public AdOverlayConfigBuilder setShowLearnMore(boolean value) {
        showLearnMore = value;
        return this;
    }

    public AdOverlayConfigBuilder setShowNumberOfRemainingAds(boolean value) {
        showNumberOfRemainingAds = value;
        return this;
    }

    public AdOverlayConfigBuilder setShowAdBreakRemainingTime(boolean value) {
        showAdBreakRemainingTime = value;
        return this;
    }

    public AdOverlayConfigBuilder setShowAdRemainingTime(boolean value) {
        showAdRemainingTime = value;
        return this;
    }

    public AdOverlayConfig build() {
        return new AdOverlayConfig(this);
    }
}
