/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.timeline;

import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.ssai.ad.AdBreakMapper;
import com.brightcove.ssai.ad.AdBreakSlot;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.data.model.AdSessionData;

import java.util.ArrayList;
import java.util.List;

public final class TimelineFactory {
    private TimelineFactory() {
    }

    /**
     * A live session gets an empty dynamic timeline. A VOD session gets a static one with a pod per
     * VMAP ad break (breaks that follow each other without content join one pod).
     */
    public static Timeline create(AdSessionData data) throws Exception {
        if (data.getTimelineMode() == Timeline.Mode.DYNAMIC || data.getVmap() == null) {
            return new Timeline(Timeline.Mode.DYNAMIC, 0L, new ArrayList<>());
        }
        long duration = data.getVideo().getDurationLong();
        VMAP vmap = data.getVmap();
        AdBreakMapper mapper = new AdBreakMapper(0L, duration > 0 ? duration : Long.MAX_VALUE);
        List<AdPod> pods = new ArrayList<>();
        AdPod current = null;
        for (AdBreak adBreak : vmap.getAdBreakList()) {
            AdBreakSlot slot = AdBreakSlot.applyFunction(0L, adBreak, mapper);
            if (current == null || slot.getStartTime() > current.getEndPosition()) {
                current = AdPod.create(slot.getStartTime());
                pods.add(current);
            }
            current.addAdBreak(slot);
        }
        return new Timeline(Timeline.Mode.STATIC, duration, pods);
    }
}
