/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.common;

import com.brightcove.iabparser.ssai.BrightcoveSSAI;
import com.brightcove.iabparser.ssai.Player;

import java.util.ArrayList;
import java.util.List;

public class Extensions extends XmlElement {
    public Extensions(XmlElement element) {
        super(element);
    }

    public List<Extension> getExtensionList() {
        List<Extension> list = new ArrayList<>();
        for (XmlElement child : children) {
            list.add(new Extension(child));
        }
        return list;
    }

    public BrightcoveSSAI getBrightcoveSSAI() {
        XmlElement found = descendant("BrightcoveSSAI");
        return found != null ? new BrightcoveSSAI(found) : null;
    }

    public Player getPlayer() {
        XmlElement found = descendant("Player");
        return found != null ? new Player(found) : null;
    }
}
