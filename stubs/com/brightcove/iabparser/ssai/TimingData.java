/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.ssai;

import com.brightcove.iabparser.common.XmlElement;

public class TimingData extends XmlElement {
    public TimingData(XmlElement element) {
        super(element);
    }

    public long getAdBreakDurationMs() {
        return millis("AdBreakDuration");
    }

    public long getAdBreakRemainingMs() {
        return millis("AdBreakRemaining");
    }

    private long millis(String key) {
        String value = childText(key) != null ? childText(key) : attr(key);
        long us = clockToUs(value);
        return us >= 0 ? us / 1000 : Math.round(toLong(value, 0L) * 1000d);
    }
}
