/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.ssai.timeline.ticker.TickListener;

/** A session part driven by playhead ticks; when the ticker is stopped it is given the last position directly. */
public interface TickTarget {
    boolean isActive();

    TickListener getTimedTracker();
}
