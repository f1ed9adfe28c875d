/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class InLine extends XmlElement {
    public InLine(XmlElement element) {
        super(element);
    }

    public String getAdTitle() {
        return childText("AdTitle");
    }

    public String getAdSystem() {
        return childText("AdSystem");
    }

    public List<Impression> getImpressionList() {
        List<Impression> list = new ArrayList<>();
        for (XmlElement impression : childList("Impression")) {
            list.add(new Impression(impression));
        }
        return list;
    }

    public String getError() {
        return childText("Error");
    }

    public URI getErrorAsUri() {
        return toUri(getError());
    }

    /** Null when the ad has no Creatives element. */
    public List<Creative> getCreatives() {
        XmlElement creatives = child("Creatives");
        if (creatives == null) {
            return null;
        }
        List<Creative> list = new ArrayList<>();
        for (XmlElement creative : creatives.childList("Creative")) {
            list.add(new Creative(creative));
        }
        return list;
    }

    /** The total length of the linear creatives, in microseconds. */
    public long getLinearDurationUs() {
        long total = 0L;
        List<Creative> creatives = getCreatives();
        if (creatives != null) {
            for (Creative creative : creatives) {
                if (creative.getLinear() != null) {
                    total += creative.getLinear().getDurationUs();
                }
            }
        }
        return total;
    }
}
