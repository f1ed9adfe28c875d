/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.ssai;

import com.brightcove.iabparser.common.XmlElement;

/** An ad slot the server has not filled yet: only its duration is known. */
public class AdSourcePlaceholder extends XmlElement {
    public AdSourcePlaceholder(XmlElement element) {
        super(element);
    }

    public long getDurationMs() {
        String value = attr("duration") != null ? attr("duration") : childText("Duration");
        long us = clockToUs(value);
        return us >= 0 ? us / 1000 : toLong(value, 0L);
    }
}
