/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.ssai;

import com.brightcove.iabparser.common.XmlElement;

public class BrightcoveSSAI extends XmlElement {
    public BrightcoveSSAI(XmlElement element) {
        super(element);
    }

    public String getContentUri() {
        return childText("ContentURI");
    }

    /** The content length in seconds, as written. */
    public String getContentLength() {
        return childText("ContentLength");
    }
}
