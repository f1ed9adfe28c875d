/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.common;

import com.brightcove.iabparser.ssai.AdSourcePlaceholder;

public class Extension extends XmlElement {
    public Extension(XmlElement element) {
        super(element);
    }

    public AdSourcePlaceholder getAdSourcePlaceholder() {
        XmlElement found = name.equals("AdSourcePlaceholder") ? this : descendant("AdSourcePlaceholder");
        return found != null ? new AdSourcePlaceholder(found) : null;
    }
}
