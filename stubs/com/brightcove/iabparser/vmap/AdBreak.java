/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.vmap;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.vast.Ad;
import com.brightcove.iabparser.vast.VAST;
import com.brightcove.iabparser.common.XmlElement;

public class AdBreak extends XmlElement {
    /** How timeOffset places the break: a clock time, start, end, a percentage or a position (#n). */
    public enum OffsetType { TIME, START, END, PERCENTAGE, POSITION }

    public AdBreak(XmlElement element) {
        super(element);
    }

    public String getBreakId() {
        return attr("breakId");
    }

    public String getTimeOffset() {
        return attr("timeOffset");
    }

    public OffsetType getOffsetType() {
        String offset = getTimeOffset();
        if (offset == null || offset.equals("start")) return OffsetType.START;
        if (offset.equals("end")) return OffsetType.END;
        if (offset.endsWith("%")) return OffsetType.PERCENTAGE;
        if (offset.startsWith("#")) return OffsetType.POSITION;
        return OffsetType.TIME;
    }

    /** The offset in microseconds: 0 at start, the clock time when given, else Long.MAX_VALUE. */
    public long getTimeOffsetUs() {
        switch (getOffsetType()) {
            case START:
                return 0L;
            case TIME:
                long us = clockToUs(getTimeOffset());
                return us >= 0 ? us : Long.MAX_VALUE;
            default:
                return Long.MAX_VALUE;
        }
    }

    /** The break length: its duration attribute when given, else the sum of its linear ads. */
    public long getDurationUs() {
        long us = clockToUs(attr("duration"));
        if (us >= 0) {
            return us;
        }
        long total = 0L;
        AdSource source = getAdSource();
        VASTData data = source == null ? null : source.getVASTData() != null ? source.getVASTData() : source.getVASTAdData();
        VAST vast = data == null ? null : data.getVAST();
        if (vast != null) {
            for (Ad ad : vast.getAdList()) {
                if (ad.getInLine() != null) {
                    total += ad.getInLine().getLinearDurationUs();
                }
            }
        }
        return total;
    }

    public AdSource getAdSource() {
        XmlElement source = child("AdSource");
        return source != null ? new AdSource(source) : null;
    }

    public Extensions getExtensions() {
        XmlElement extensions = child("Extensions");
        return extensions != null ? new Extensions(extensions) : null;
    }
}
