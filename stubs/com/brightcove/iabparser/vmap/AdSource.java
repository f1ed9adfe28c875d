/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vmap;


import com.brightcove.iabparser.common.XmlElement;

public class AdSource extends XmlElement {
    public AdSource(XmlElement element) {
        super(element);
    }

    public String getId() {
        return attr("id");
    }

    public VASTData getVASTData() {
        XmlElement data = child("VASTData");
        return data != null ? new VASTData(data) : null;
    }

    public VASTAdData getVASTAdData() {
        XmlElement data = child("VASTAdData");
        return data != null ? new VASTAdData(data) : null;
    }
}
