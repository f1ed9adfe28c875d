/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.timeline.ticker;

public interface TickListener {
    void onTick(long oldPosition, long newPosition);
}
