/*
 * Builds the ticker from the view's video display, whose player position PlayheadTicker polls on
 * every tick.
 */
package com.brightcove.ssai.timeline.ticker;

import com.brightcove.player.view.BaseVideoView;

/**
 * Creates instance {@link Ticker} implementations.
 */
public final class TickerFactory {

    public static Ticker create(BaseVideoView videoView) {
        return new PlayheadTicker(videoView.getVideoDisplay());
    }
}
