/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.ssai;

import com.brightcove.iabparser.common.XmlElement;

public class Player extends XmlElement {
    public Player(XmlElement element) {
        super(element);
    }

    public TimingData getTimingData() {
        XmlElement found = descendant("TimingData");
        return found != null ? new TimingData(found) : null;
    }

    public ClientOptions getClientOptions() {
        XmlElement found = descendant("ClientOptions");
        return found != null ? new ClientOptions(found) : null;
    }
}
