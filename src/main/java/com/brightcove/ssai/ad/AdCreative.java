package com.brightcove.ssai.ad;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.List;

/** Timing, clicks, trackings and payloads of an ad's creatives */
public interface AdCreative<T> {
    /**
     * Timing, skip offset and clicks describe the linear creative. Companion data rides alongside.
     */
    long getStartTime();

    long getEndTime();

    long getSkipOffset();

    boolean isLinear();

    ClickSet getClicks();

    boolean hasCompanions();

    T getCompanionPayload();

    /** Returns duration in ms */
    long getDuration();

    List<TrackingEvent> getCompanionTrackings(TrackingEventType event);

    List<TrackingEvent> getLinearTrackings(TrackingEventType event);

    T getCreativePayload();
}
