/*
 * Contract for a timed creative with tracking events, clicks and a payload, shared by linear and
 * companion creatives. It also defines EMPTY_CREATIVE, the sentinel CreativeMapper uses when no
 * Linear creative exists.
 */
package com.brightcove.ssai.ad;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

/** Special state for creatives which have custom tracking events, e.g Linear/Companion */
public interface TrackedCreative<T> {

    long getStartTime();

    long getEndTime();

    long getSkipOffset();

    List<TrackingEvent> getTrackings(TrackingEventType event);

    ClickSet getClicks();

    T getPayload();

    /** Returns duration in ms */
    long getDuration();

    VastAd.CreativeType getType();

    /**
     * Sentinel compared by identity in CreativeMapper. Its times and duration are -1, its clicks
     * and payload are null, and its trackings are empty. Its UNSUPPORTED type makes a
     * CreativeGroup built on it report non-linear, which InLineAdMapper turns into the empty ad.
     */
    TrackedCreative EMPTY_CREATIVE = new TrackedCreative() {
        @Override
        public long getStartTime() {
            return -1L;
        }

        @Override
        public long getEndTime() {
            return -1L;
        }

        @Override
        public long getSkipOffset() {
            return -1L;
        }

        @Override
        public List<TrackingEvent> getTrackings(TrackingEventType event) {
            return Collections.emptyList();
        }

        @Override
        public ClickSet getClicks() {
            return null;
        }

        @Override
        public Object getPayload() {
            return null;
        }

        @Override
        public VastAd.CreativeType getType() {
            return VastAd.CreativeType.UNSUPPORTED;
        }

        @Override
        public long getDuration() {
            return -1L;
        }
    };
}
