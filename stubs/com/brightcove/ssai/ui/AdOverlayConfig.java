/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ui;

/** What the ad overlay shows. */
public class AdOverlayConfig {
    public final boolean showAdCounter;
    public final boolean showCountdown;
    public final boolean showLearnMore;
    public final boolean showNumberOfRemainingAds;
    public final boolean showAdBreakRemainingTime;
    public final boolean showAdRemainingTime;

    AdOverlayConfig(com.brightcove.ssai.ui.AdOverlayConfigBuilder builder) {
        showAdCounter = builder.showAdCounter;
        showCountdown = builder.showCountdown;
        showLearnMore = builder.showLearnMore;
        showNumberOfRemainingAds = builder.showNumberOfRemainingAds;
        showAdBreakRemainingTime = builder.showAdBreakRemainingTime;
        showAdRemainingTime = builder.showAdRemainingTime;
    }

    public static class AdOverlayConfigBuilder extends com.brightcove.ssai.ui.AdOverlayConfigBuilder {
    }
}
