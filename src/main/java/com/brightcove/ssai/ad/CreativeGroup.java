/*
 * Wraps one linear creative and its companions as a single AdCreative. Timing, clicks, linear
 * trackings and the creative payload all come from the linear creative, while the companion
 * payload and companion trackings come from the first companion only.
 */
package com.brightcove.ssai.ad;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

/** A group with linear creative and companions as associated data payload. */
public class CreativeGroup<T> implements AdCreative<T> {
    public final List<TrackedCreative<? extends T>> companions;
    public final TrackedCreative<? extends T> linearCreative;

    /**
     * Neither argument is checked or copied; most methods dereference both, so each must be
     * non-null.
     */
    public CreativeGroup(TrackedCreative<? extends T> linear, List<TrackedCreative<? extends T>> companions) {
        this.linearCreative = linear;
        this.companions = companions;
    }

    @Override
    public long getStartTime() {
        return linearCreative.getStartTime();
    }

    @Override
    public long getEndTime() {
        return linearCreative.getEndTime();
    }

    @Override
    public long getSkipOffset() {
        return linearCreative.getSkipOffset();
    }

    @Override
    public boolean isLinear() {
        // A linear creative whose type is UNSUPPORTED, such as TrackedCreative.EMPTY_CREATIVE,
        // makes this false.
        return linearCreative.getType().equals(VastAd.CreativeType.LINEAR);
    }

    @Override
    public ClickSet getClicks() {
        return linearCreative.getClicks();
    }

    @Override
    public boolean hasCompanions() {
        return !companions.isEmpty();
    }

    @Override
    public T getCompanionPayload() {
        // Only the first companion's payload is exposed; an empty list yields null.
        return hasCompanions() ? companions.get(0).getPayload() : null;
    }

    /** Returns duration in ms */
    @Override
    public long getDuration() {
        return linearCreative.getDuration();
    }

    @Override
    public List<TrackingEvent> getCompanionTrackings(TrackingEventType event) {
        return getTrackingsAt(0, event);
    }

    @Override
    public List<TrackingEvent> getLinearTrackings(TrackingEventType event) {
        return linearCreative.getTrackings(event);
    }

    @Override
    public T getCreativePayload() {
        return linearCreative.getPayload();
    }

    /**
     * Returns an empty list when index is negative or not below the companion count, instead of
     * throwing.
     */
    public final List<TrackingEvent> getTrackingsAt(int index, TrackingEventType event) {
        for (int i = 0; i < companions.size(); i++) {
            if (i == index) {
                return companions.get(i).getTrackings(event);
            }
        }
        return Collections.emptyList();
    }

}
