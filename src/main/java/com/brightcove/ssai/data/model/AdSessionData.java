/*
 * Holds the inputs for one ad session: the video, the timeline mode and, in static mode, the
 * parsed VMAP. The two factory methods fix the pairing, static with a VMAP and dynamic with null.
 * The public constructor and fields still allow any combination.
 */
package com.brightcove.ssai.data.model;

import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.model.Video;
import com.brightcove.ssai.timeline.Timeline;

public class AdSessionData {

    // Null in DYNAMIC timeline mode
    public VMAP vmap;
    public Video video;

    public Timeline.Mode timelineMode;

    public AdSessionData(VMAP aVmap, Video aVideo, Timeline.Mode mode) {
        vmap = aVmap;
        video = aVideo;
        timelineMode = mode;
    }

    public static AdSessionData createDynamic(Video aVideo) {
        return new AdSessionData(null, aVideo, Timeline.Mode.DYNAMIC);
    }

    public static AdSessionData createStatic(VMAP aVmap, Video aVideo) {
        return new AdSessionData(aVmap, aVideo, Timeline.Mode.STATIC);
    }

    public Timeline.Mode getTimelineMode() {
        return timelineMode;
    }

    public VMAP getVmap() {
        return vmap;
    }

    public Video getVideo() {
        return video;
    }
}
