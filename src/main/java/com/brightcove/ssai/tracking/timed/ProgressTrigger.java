/*
 * Emits PROGRESS trackings of the linear ad under the new playhead whose offsets the tick has just
 * crossed. Each progress offset is relative to the ad start, so it is shifted onto the timeline
 * before the range test. All matches from one tick go out together in a single sendTrackingBeacon
 * event.
 */
package com.brightcove.ssai.tracking.timed;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks a list {@link TrackingEvent}s if offset for oldOffset and newOffset corresponds
 * to an offset in a played TrackingEvent. A PROGRESS {@link TrackingEvent} has offset it self.
 */
public class ProgressTrigger implements TimedTrigger {

    public final EventEmitter emitter;

    public static ProgressTrigger create(EventEmitter emitter) {
        return new ProgressTrigger(emitter);
    }

    public ProgressTrigger(EventEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public List<TrackingEvent> getTrackingEvents(Timeline timeline, long oldOffset, long newOffset) {
        final Block adBlock = timeline.findBlockAt(newOffset);

        if(adBlock == null || !adBlock.isAd()) {
            return Collections.emptyList();
        }

        AdPod pod = adBlock.getPod();
        VastAd<?> vastAd = pod.findAdAt(newOffset);

        if(vastAd == null || !vastAd.isLinear()) {
            return Collections.emptyList();
        }


        // Created only on the first match, so ticks with nothing to report allocate no list.
        List<TrackingEvent> eventsToTrack = null;

        for(TrackingEvent progressEvent: vastAd.getTrackingsForCreativeType(TrackingEventType.PROGRESS, VastAd.CreativeType.LINEAR)) {
            // Converts to timeline time: an ad starting at 10000 with a progress offset of 5000
            // fires on the tick where oldOffset <= 15000 < newOffset.
            long progressOffset = vastAd.getStartTime() + progressEvent.getOffset();
            boolean isInRange = TimedTriggers.isInRange(progressOffset, oldOffset, newOffset);
            if (isInRange) {
                if (eventsToTrack == null) {
                    eventsToTrack = new ArrayList<>();
                }
                eventsToTrack.add(progressEvent);
            }
        }

        if(eventsToTrack == null) {
            return Collections.emptyList();
        }

        return emitProgress(eventsToTrack, vastAd);
    }

    public final List<TrackingEvent> emitProgress(List<TrackingEvent> eventsToTrack, VastAd<?> vastAd) {
        TimedTriggers.emitTrackingBeacon(emitter, eventsToTrack, vastAd, TrackingEventType.PROGRESS);
        return eventsToTrack;
    }
}
