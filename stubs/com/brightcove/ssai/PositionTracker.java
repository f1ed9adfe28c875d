/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickListener;

/** Remembers the last playhead position and whether it lies in an ad pod. */
class PositionTracker implements TickListener {
    private final Timeline timeline;
    long position = -1L;

    PositionTracker(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void onTick(long oldPosition, long newPosition) {
        position = newPosition;
    }

    boolean inAd() {
        return position >= 0 && timeline.isInAdBlock(position);
    }
}
