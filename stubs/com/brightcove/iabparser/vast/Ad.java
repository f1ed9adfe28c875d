/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Ad extends XmlElement {
    public enum Type { IN_LINE, WRAPPER, UNKNOWN }

    public Ad(XmlElement element) {
        super(element);
    }

    public String getId() {
        return attr("id");
    }

    public int getSequenceAsInt() {
        return (int) toLong(attr("sequence"), 0L);
    }

    public Type getType() {
        if (child("InLine") != null) return Type.IN_LINE;
        if (child("Wrapper") != null) return Type.WRAPPER;
        return Type.UNKNOWN;
    }

    public InLine getInLine() {
        XmlElement inLine = child("InLine");
        return inLine != null ? new InLine(inLine) : null;
    }
}
