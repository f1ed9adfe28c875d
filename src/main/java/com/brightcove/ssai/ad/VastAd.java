package com.brightcove.ssai.ad;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.List;

/**
 * Implementations are InLineVastAd, which always reports STANDARD, and the sentinel from
 * AdFactory.empty(), which reports UNSUPPORTED.
 */
public interface VastAd<T> {
    AdKind getKind();

    enum AdKind {
        UNSUPPORTED, STANDARD, SLATE
    }

    T getAdPayload();

    T getCreativePayload(); // todo: find better name

    /**
     * Start and end are absolute milliseconds on the timeline of the containing break. The empty
     * ad throws here instead of answering.
     */
    long getStartTime();

    long getEndTime();

    /**
     * Returns skip offset in ms
     */
    long getSkipOffset();

    /** Returns true if the ad contains a linear creative. */
    boolean isLinear();

    /**
     * Returns the click set associated with this ad
     */
    ClickSet getClicks();

    boolean hasCompanions();

    /**
     * Null when the ad has no companions. Otherwise it is the payload of the first companion only.
     */
    T getCompanionPayload(); // todo: find better name

    /** Returns duration in ms */
    long getDuration();

    /** InLine AdId if available */
    String getId();

    String getTitle();

    String getCreativeId();

    String getAdId();

    String getAdSystem();

    enum CreativeType {
        LINEAR, COMPANION, UNSUPPORTED
    }

    enum TrackingCategory {
        UNSUPPORTED, // special category for not supported types
        IMPRESSION,
        ERROR
    }

    /**
     * The UNSUPPORTED creative type always yields an empty list rather than null.
     */
    List<TrackingEvent> getTrackingsForCreativeType(TrackingEventType event, CreativeType creativeType);

    /**
     * @param category Tracking category
     * @return List of TrackingEvent that are matching desired type
     * The order of items is preserved, and category IMPRESSION might refer
     * to multiple URIs in given order.
     */
    List<TrackingEvent> getTrackingsByCategory(TrackingCategory category);
}
