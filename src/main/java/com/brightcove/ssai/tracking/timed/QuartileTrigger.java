/*
 * Fires one tracking type of the linear ad under the new playhead when playback crosses a set
 * fraction of that ad's duration. Each factory method fixes the type and the fraction. START and
 * CREATIVE_VIEW both use zero, so they fire as playback crosses the ad's start. A match emits a
 * sendTrackingBeacon event and returns the events for TimedTracker to send.
 */
package com.brightcove.ssai.tracking.timed;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

/*
    Quadrants:

    Pos | BrightcoveEvent
    ---------------
      0 | start
    1/4 | first_quadrant
    1/2 | midpoint
    3/4 | third_quadrant
 */

/**
 * Tracks a {@link QuartileTrigger} if offset for oldOffset and newOffset actually corresponds
 * to the first, second and third quartile for each LINEAR ad in the timeline
 */
public class QuartileTrigger implements TimedTrigger {

    public final EventEmitter emitter;
    public final TrackingEventType type;
    /**
     * Share of the ad's duration at which this trigger fires; the factory methods use 0, 1/4, 1/2
     * or 3/4.
     */
    public final double fraction;

    public static QuartileTrigger createStart(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new QuartileTrigger(emitter, TrackingEventType.START, 0d/4);
    }

    public static QuartileTrigger createFirstQuartile(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new QuartileTrigger(emitter, TrackingEventType.FIRST_QUARTILE, 1d/4);
    }

    public static QuartileTrigger createThirdQuartile(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new QuartileTrigger(emitter, TrackingEventType.THIRD_QUARTILE, 3d/4);
    }

    public static QuartileTrigger createMidpoint(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new QuartileTrigger(emitter, TrackingEventType.MIDPOINT, 2d/4);
    }

    public static QuartileTrigger createCreativeView(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        return new QuartileTrigger(emitter, TrackingEventType.CREATIVE_VIEW, 0d/4);
    }

    public QuartileTrigger(EventEmitter emitter, TrackingEventType type, double fraction) {
        this.emitter = emitter;
        this.type = type;
        this.fraction = fraction;
    }

    @Override
    public List<TrackingEvent> getTrackingEvents(Timeline timeline, long oldOffset, long newOffset) {

        final Block newBlock = timeline.findBlockAt(newOffset);

        if (newBlock == null || !newBlock.isAd()) {
            return Collections.emptyList();
        }

        final AdPod pod = newBlock.getPod();
        final VastAd lastAd = pod.findAdAt(newOffset);

        if (lastAd == null || !lastAd.isLinear()) {
            return Collections.emptyList();
        }

        // Trigger point within the ad, rounded to whole milliseconds: a 30000 ms ad with fraction
        // 1/4 gives 7500.
        long firstQuartile = Math.round(lastAd.getDuration() * fraction);
        final long adStartOffset = lastAd.getStartTime();

        // Both playhead positions are made relative to the ad start before the half-open range
        // test. With the ad at 60000, old 67490 and new 67510 become 7490 and 7510, so the 7500
        // point fires. For fraction 0 the old position must be at or before the start, e.g. old
        // 59990 gives -10.
        if (TimedTriggers.isInRange(firstQuartile, (oldOffset - adStartOffset), newOffset - adStartOffset)) {
            return emitEvents(lastAd);
        }

        return Collections.emptyList();
    }

    public final List<TrackingEvent> emitEvents(VastAd<?> lastAd) {
        // Only trackings of the LINEAR creative for this trigger's type are emitted and returned.
        List<TrackingEvent> quartileEvents = lastAd.getTrackingsForCreativeType(type, VastAd.CreativeType.LINEAR);
        TimedTriggers.emitTrackingBeacon(emitter, quartileEvents, lastAd, type);
        return quartileEvents;
    }
}
