package com.brightcove.ssai.tracking.timed;

import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.List;

/**
 * Represents a {@link TimedTrigger} object containing all info related to offset when a
 * {@link TrackingEvent} should be fired.
 */
public interface TimedTrigger {

    /**
     * Returns a list {@link TrackingEvent} to be tracked depending on the current offset.
     * @param timeline the ad timeline
     * @param oldOffset the previous offset where the playhead position was.
     * @param newOffset the current offset where the playhead position is.
     * @return a list of {@link TrackingEvent} ready to be tracked
     */
    List<TrackingEvent> getTrackingEvents(Timeline timeline, long oldOffset, long newOffset);
}
