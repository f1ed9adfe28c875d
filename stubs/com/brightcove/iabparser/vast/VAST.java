/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class VAST extends XmlElement {
    public VAST(XmlElement element) {
        super(element);
    }

    /** A modifiable list of the ads, in document order. */
    public List<Ad> getAdList() {
        List<Ad> list = new ArrayList<>();
        for (XmlElement ad : childList("Ad")) {
            list.add(new Ad(ad));
        }
        return list;
    }
}
