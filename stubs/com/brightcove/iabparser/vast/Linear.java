/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Linear extends XmlElement {
    public Linear(XmlElement element) {
        super(element);
    }

    public long getDurationUs() {
        return Math.max(clockToUs(childText("Duration")), 0L);
    }

    /** The skip offset in milliseconds, or -1 when the ad cannot be skipped. */
    public long getSkipoffsetAsPosition() {
        long us = clockToUs(attr("skipoffset"));
        return us >= 0 ? us / 1000 : -1L;
    }

    public VideoClicks getVideoClicks() {
        XmlElement clicks = child("VideoClicks");
        return clicks != null ? new VideoClicks(clicks) : null;
    }

    public List<Tracking> getTrackingEvents() {
        return Tracking.listOf(this);
    }
}
