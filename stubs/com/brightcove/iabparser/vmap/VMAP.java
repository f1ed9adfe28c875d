/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vmap;

import com.brightcove.iabparser.common.Extensions;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.brightcove.iabparser.common.XmlElement;

public class VMAP {
    private final String xml;
    private XmlElement root = XmlElement.empty("VMAP");

    public VMAP(String xml) {
        this.xml = xml;
    }

    /** Parses the document given to the constructor; the getters read what it found. */
    public void parse() throws XmlPullParserException, IOException {
        root = XmlElement.parse(xml);
    }

    public String getXml() {
        return xml;
    }

    public List<AdBreak> getAdBreakList() {
        List<AdBreak> list = new ArrayList<>();
        for (XmlElement adBreak : root.childList("AdBreak")) {
            list.add(new AdBreak(adBreak));
        }
        return list;
    }

    public Extensions getExtensions() {
        XmlElement extensions = root.child("Extensions");
        return extensions != null ? new Extensions(extensions) : null;
    }
}
