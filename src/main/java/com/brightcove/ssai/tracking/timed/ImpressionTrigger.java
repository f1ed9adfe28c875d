/*
 * Sends impression trackings for a linear ad on the tick whose span covers that ad's start time.
 * It finds the block at the new playhead, then the ad break slot and the ad inside that block's
 * pod. For each impression tracking it emits a sendImpression event, then returns the list for
 * TimedTracker to send.
 */
package com.brightcove.ssai.tracking.timed;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdBreakSlot;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks a list {@link TrackingEvent}s if offset for oldOffset and newOffset corresponds
 * to a START offset in a played Ad.
 */
public class ImpressionTrigger implements TimedTrigger {

    public final EventEmitter emitter;

    public static ImpressionTrigger create(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new ImpressionTrigger(emitter);
    }

    public ImpressionTrigger(EventEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public List<TrackingEvent> getTrackingEvents(Timeline timeline, long oldOffset, long newOffset) {
        // Uses newOffset because the ad that is starting is the one now under the playhead.
        final Block adBlock = timeline.findBlockAt(newOffset);

        if(adBlock == null || !adBlock.isAd()) {
            return Collections.emptyList();
        }

        AdPod pod = adBlock.getPod();
        AdBreakSlot adBreakSlot = pod.findAdBreakSlotAt(newOffset);

        if(adBreakSlot != null) {
            VastAd<?> vastAd = adBreakSlot.findAdAt(newOffset);
            // The start must lie in [oldOffset, newOffset). With start 60000, old 59990 and new
            // 60010 it fires; the next tick, from 60010, no longer covers the start, so the
            // impression is reported once.
            if(vastAd != null &&
                    TimedTriggers.isInRange(vastAd.getStartTime(), oldOffset, newOffset) &&
                    vastAd.isLinear()) {
                return emitImpressions(vastAd);
            }
        }

        return Collections.emptyList();
    }

    public final List<TrackingEvent> emitImpressions(VastAd<?> vastAd) {
        List<TrackingEvent> vastAdTrackingEvents = vastAd.getTrackingsByCategory(VastAd.TrackingCategory.IMPRESSION);
        for (TrackingEvent trackingEvent : vastAdTrackingEvents) {
            // A fresh map for each tracking, so each emitted event carries a single raw impression
            // object under "impression".
            Map<String, Object> properties = new HashMap<>();
            properties.put("impression", trackingEvent.getRawTracking());
            emitter.emit("sendImpression", properties);
        }
        return vastAdTrackingEvents;
    }

}
