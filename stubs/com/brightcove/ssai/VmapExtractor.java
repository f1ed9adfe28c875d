/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

/** Copies what the VMAP says about the ads onto the video: the ad break offsets, as "adBreakOffsets" (ms). */
public class VmapExtractor {
    public void extract(Video video, VMAP vmap) {
        List<Long> offsets = new ArrayList<>();
        for (AdBreak adBreak : vmap.getAdBreakList()) {
            long offsetUs = adBreak.getTimeOffsetUs();
            if (offsetUs != Long.MAX_VALUE) {
                offsets.add(offsetUs / 1000);
            }
        }
        video.getProperties().put("adBreakOffsets", offsets);
    }
}
