/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vast;

import com.brightcove.iabparser.common.XmlElement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Tracking extends XmlElement {
    public enum Type {
        UNSUPPORTED, CREATIVE_VIEW, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS,
        PAUSE, RESUME, SKIP, FULLSCREEN, EXIT_FULLSCREEN
    }

    public Tracking(XmlElement element) {
        super(element);
    }

    public String getEvent() {
        return attr("event");
    }

    public Type getEventAsEnum() {
        String event = getEvent();
        if (event == null) {
            return Type.UNSUPPORTED;
        }
        switch (event) {
            case "creativeView": return Type.CREATIVE_VIEW;
            case "start": return Type.START;
            case "firstQuartile": return Type.FIRST_QUARTILE;
            case "midpoint": return Type.MIDPOINT;
            case "thirdQuartile": return Type.THIRD_QUARTILE;
            case "complete": return Type.COMPLETE;
            case "progress": return Type.PROGRESS;
            case "pause": return Type.PAUSE;
            case "resume": return Type.RESUME;
            case "skip": return Type.SKIP;
            case "fullscreen": return Type.FULLSCREEN;
            case "exitFullscreen": return Type.EXIT_FULLSCREEN;
            default: return Type.UNSUPPORTED;
        }
    }

    /** The progress offset in microseconds, or -1 without a clock-time offset. */
    public long getOffsetUs() {
        return clockToUs(attr("offset"));
    }

    static List<Tracking> listOf(XmlElement parent) {
        List<Tracking> list = new ArrayList<>();
        XmlElement events = parent.child("TrackingEvents");
        if (events != null) {
            for (XmlElement tracking : events.childList("Tracking")) {
                list.add(new Tracking(tracking));
            }
        }
        return list;
    }
}
