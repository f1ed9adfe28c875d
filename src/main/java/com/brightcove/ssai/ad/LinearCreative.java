/*
 * Immutable TrackedCreative that holds absolute start and end times in ms, a skip offset, a
 * resource URI, trackings grouped by event type, clicks and a payload. Duration is derived from
 * the stored times rather than stored separately.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;
import java.util.List;

/** Creative with its timing, tracking events, clicks and payload. */
public class LinearCreative<T> implements TrackedCreative<T> {

    /**
     * Stored as given, so this class can also hold a creative whose type is not LINEAR;
     * CreativeGroup.isLinear reads this value.
     */
    public final VastAd.CreativeType type;
    public final long startTime;
    public final long endTime;
    public final long skipOffset;
    public final URI resourceUri;
    public final Multimap<TrackingEventType, TrackingEvent> trackings;
    public final ClickSet clicks;
    public final T payload;

    public LinearCreative(VastAd.CreativeType type, long startTime, long endTime, long skipOffset, URI resourceUri,
                   Multimap<TrackingEventType, TrackingEvent> trackings,
                   ClickSet clicks, T payload) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.skipOffset = skipOffset;
        this.resourceUri = resourceUri;
        this.trackings = trackings;
        this.clicks = clicks;
        this.payload = payload;
    }

    @Override
    public long getStartTime() {
       return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getSkipOffset() {
        return skipOffset;
    }

    @Override
    public List<TrackingEvent> getTrackings(TrackingEventType event) {
        // Returns whatever the multimap holds for the event.
        return trackings.get(event);
    }

    @Override
    public ClickSet getClicks() {
        return clicks;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public long getDuration() {
        // Derived from the possibly capped end: start 30000 and end 40000 give 10000 even if the
        // source duration was longer.
        return endTime - startTime;
    }

    @Override
    public VastAd.CreativeType getType() {
        return type;
    }
}
