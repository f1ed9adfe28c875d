/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Companion extends XmlElement {
    public Companion(XmlElement element) {
        super(element);
    }

    public StaticResource getStaticResource() {
        XmlElement resource = child("StaticResource");
        return resource != null ? new StaticResource(resource) : null;
    }

    public List<Tracking> getTrackingEvents() {
        return Tracking.listOf(this);
    }

    public URI getCompanionClickThroughAsUri() {
        return toUri(childText("CompanionClickThrough"));
    }

    public List<CompanionClickTracking> getCompanionClickTrackingList() {
        List<CompanionClickTracking> list = new ArrayList<>();
        for (XmlElement click : childList("CompanionClickTracking")) {
            list.add(new CompanionClickTracking(click));
        }
        return list;
    }
}
