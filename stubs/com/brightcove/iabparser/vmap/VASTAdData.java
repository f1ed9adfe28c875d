/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vmap;


import com.brightcove.iabparser.common.XmlElement;

public class VASTAdData extends VASTData {
    public VASTAdData(XmlElement element) {
        super(element);
    }
}
