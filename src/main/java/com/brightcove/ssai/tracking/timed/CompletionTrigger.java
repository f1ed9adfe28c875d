/*
 * Reports COMPLETE beacons for the linear creative of the ad that was playing at the previous
 * playhead position, once playback has reached or passed that ad's end. A match emits a
 * sendTrackingBeacon event through TimedTriggers and returns the events, which TimedTracker then
 * sends. Lookups use oldOffset because newOffset may already lie in the next ad or in content.
 */
package com.brightcove.ssai.tracking.timed;

import android.util.Log;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

/**
 * Tracks a complete {@link CompletionTrigger} if offset for oldOffset and newOffset actually corresponds
 * to when an ad in a pod finishes.
 */
public class CompletionTrigger implements TimedTrigger {

    public static final String TAG = "a";

    public final EventEmitter emitter;

    public static CompletionTrigger create(EventEmitter emitter) {
        return new CompletionTrigger(emitter);
    }

    public CompletionTrigger(EventEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public List<TrackingEvent> getTrackingEvents(Timeline timeline, long oldOffset, long newOffset) {

        // A tick with no movement cannot cross an end time.
        if(oldOffset == newOffset) {
            return Collections.emptyList();
        }

        Block lastAdPath = timeline.findBlockAt(oldOffset);

        if (lastAdPath == null || !lastAdPath.isAd()) {
            return Collections.emptyList();
        }

        AdPod pod = lastAdPath.getPod();
        VastAd lastAd = pod.findAdAt(oldOffset);

        if (lastAd == null) {
            return Collections.emptyList();
        }

        final long endTime = lastAd.getEndTime();

        // Three cases count. The end lies in [oldOffset, newOffset). Or the playhead landed
        // exactly on the end, which the half-open range excludes: end 30000 with old 29980 and new
        // 30000. Or a static timeline has reached its total duration.
        if (TimedTriggers.isInRange(endTime, oldOffset, newOffset) || isAtAdStart(endTime, newOffset) || isEndOfDynamicTimeline(timeline, newOffset)) {
            return emitCompletion(lastAd);
        }

        return Collections.emptyList();
    }

    /**
     * True only for a STATIC timeline whose total duration newOffset has reached; a non-static
     * timeline in that state only logs a warning and returns false.
     */
    public final boolean isEndOfDynamicTimeline(Timeline timeline, long newOffset) {
        final boolean isStaticTimeline = timeline.getType() == Timeline.Mode.STATIC;
        long totalDuration = timeline.getTotalDuration();
        boolean isTimelineEnd = newOffset >= totalDuration;
        if(!isStaticTimeline && isTimelineEnd) {
            Log.w(TAG, String.format("We entered in an odd dynamic timeline state." +
                    "Timeline total length is %s and the current playhead position is %s", totalDuration, newOffset));
        }
        return isStaticTimeline && isTimelineEnd;

    }

    public final boolean isAtAdStart(long endTime, long newOffset) {
        return newOffset == endTime;
    }

    /**
     * Emits and returns only the COMPLETE trackings of the ad's LINEAR creative.
     */
    public final List<TrackingEvent> emitCompletion(VastAd<?> lastAd) {
        final TrackingEventType type = TrackingEventType.COMPLETE;
        List<TrackingEvent> eventsForType = lastAd.getTrackingsForCreativeType(type, VastAd.CreativeType.LINEAR);
        TimedTriggers.emitTrackingBeacon(emitter, eventsForType, lastAd, type);
        return eventsForType;
    }

}
