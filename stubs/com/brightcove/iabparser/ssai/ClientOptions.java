/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.ssai;

import com.brightcove.iabparser.common.XmlElement;

public class ClientOptions extends XmlElement {
    public ClientOptions(XmlElement element) {
        super(element);
    }

    public boolean getShowNumberOfRemainingAds() {
        return flag("ShowNumberOfRemainingAds");
    }

    public boolean getShowAdBreakRemainingTime() {
        return flag("ShowAdBreakRemainingTime");
    }

    public boolean getShowAdRemainingTime() {
        return flag("ShowAdRemainingTime");
    }

    public boolean getClientOnlyTracking() {
        return flag("ClientOnlyTracking");
    }

    private boolean flag(String key) {
        String value = childText(key) != null ? childText(key) : attr(key);
        return "true".equalsIgnoreCase(value != null ? value.trim() : null);
    }
}
