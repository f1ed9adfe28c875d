/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vmap;

import com.brightcove.iabparser.vast.VAST;
import com.brightcove.iabparser.common.XmlElement;

public class VASTData extends XmlElement {
    public VASTData(XmlElement element) {
        super(element);
    }

    public VAST getVAST() {
        XmlElement vast = name.equals("VAST") ? this : child("VAST");
        return vast != null ? new VAST(vast) : null;
    }
}
