/*
 * Copies the three remaining-count and remaining-time display flags from SSAI client options into
 * a new AdOverlayConfig through its builder; no other client option is read.
 */
package com.brightcove.ssai.live;

import com.brightcove.iabparser.ssai.ClientOptions;
import com.brightcove.player.util.functional.Function;
import com.brightcove.ssai.ui.AdOverlayConfig;

/**
 * Maps relevant SSAI client options to a {@link AdOverlayConfig}.
 */
public class OverlayConfigMapper implements Function<ClientOptions, AdOverlayConfig> {

    @Override
    public AdOverlayConfig apply(ClientOptions options) {
        // A fresh config is built on each call, and options must not be null because its getters
        // are called directly.
        return new AdOverlayConfig.AdOverlayConfigBuilder()
                .setShowNumberOfRemainingAds(options.getShowNumberOfRemainingAds())
                .setShowAdBreakRemainingTime(options.getShowAdBreakRemainingTime())
                .setShowAdRemainingTime(options.getShowAdRemainingTime())
                .build();
    }
}
