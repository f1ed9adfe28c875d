/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Creative extends XmlElement {
    public enum Type { LINEAR, COMPANION_ADS, NON_LINEAR_ADS, UNKNOWN }

    public Creative(XmlElement element) {
        super(element);
    }

    public String getId() {
        return attr("id");
    }

    public String getAdId() {
        return attr("adId") != null ? attr("adId") : attr("AdID");
    }

    public Type getType() {
        if (child("Linear") != null) return Type.LINEAR;
        if (child("CompanionAds") != null) return Type.COMPANION_ADS;
        if (child("NonLinearAds") != null) return Type.NON_LINEAR_ADS;
        return Type.UNKNOWN;
    }

    public Linear getLinear() {
        XmlElement linear = child("Linear");
        return linear != null ? new Linear(linear) : null;
    }

    public CompanionAds getCompanionAds() {
        XmlElement ads = child("CompanionAds");
        return ads != null ? new CompanionAds(ads) : null;
    }
}
