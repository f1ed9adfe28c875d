/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CompanionClickTracking extends BaseClick {
    public CompanionClickTracking(XmlElement element) {
        super(element);
    }
}
