package com.brightcove.ssai.tracking;

import com.brightcove.ssai.timeline.Timeline;

import java.util.List;

public interface TrackingTarget {

    /**
     * The timeline that tick offsets are resolved against when choosing events.
     */
    Timeline getTimeline();

    /**
     * Tracks {@param trackingEvents}
     * @param trackingEvents the list of events to track
     */
    void trackEvents(List<TrackingEvent> trackingEvents);

}
