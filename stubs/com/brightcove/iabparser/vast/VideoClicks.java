/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class VideoClicks extends XmlElement {
    public VideoClicks(XmlElement element) {
        super(element);
    }

    public ClickThrough getClickThrough() {
        XmlElement click = child("ClickThrough");
        return click != null ? new ClickThrough(click) : null;
    }

    public List<ClickTracking> getClickTrackingList() {
        List<ClickTracking> list = new ArrayList<>();
        for (XmlElement click : childList("ClickTracking")) {
            list.add(new ClickTracking(click));
        }
        return list;
    }

    public List<CustomClick> getCustomClick() {
        List<CustomClick> list = new ArrayList<>();
        for (XmlElement click : childList("CustomClick")) {
            list.add(new CustomClick(click));
        }
        return list;
    }
}
