/*
 * Builds the standard trigger list and holds the helpers the triggers share: the beacon event
 * emitter and the half-open range test applied to playhead spans.
 */
package com.brightcove.ssai.tracking.timed;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates {@link TimedTrigger} objects needed for tracking
 */
public class TimedTriggers {

    public static List<TimedTrigger> createTriggers(EventEmitter emitter) {
        Objects.requireNonNull(emitter, "EventEmitter cannot be null");
        final List<TimedTrigger> triggers = new ArrayList<>();
        // Completion comes first, so on a tick that crosses from one ad into the next, the
        // previous ad's COMPLETE beacon is produced before the next ad's impression and start.
        triggers.add(CompletionTrigger.create(emitter));
        triggers.add(ImpressionTrigger.create(emitter));
        triggers.add(QuartileTrigger.createCreativeView(emitter));
        triggers.add(QuartileTrigger.createStart(emitter));
        triggers.add(QuartileTrigger.createFirstQuartile(emitter));
        triggers.add(QuartileTrigger.createMidpoint(emitter));
        triggers.add(QuartileTrigger.createThirdQuartile(emitter));
        triggers.add(ProgressTrigger.create(emitter));
        return triggers;
    }

    public static void emitTrackingBeacon(EventEmitter emitter,
                                          List<TrackingEvent> eventsToTrack,
                                          VastAd<?> ssaiAd,
                                          TrackingEventType type) {
        // Packs the events, the tracking type and the ad into one map so listeners of
        // sendTrackingBeacon receive them together.
        final Map<String, Object> data = new HashMap<>();
        data.put("vastTrackingEvents", eventsToTrack);
        data.put("vastTrackingType", type);
        data.put("ssaiAd", ssaiAd);
        emitter.emit("sendTrackingBeacon", data);
    }

    /*
     Whether adTimeOffset lies within [oldOffset, newOffset)
      */
    public static boolean isInRange(long adTimeOffset, long oldOffset, long newOffset) {
        // Start inclusive and end exclusive, so a point on the border of two back-to-back ticks
        // matches only one of them: 1000 is outside [980, 1000) but inside [1000, 1020).
        return oldOffset <= adTimeOffset && adTimeOffset < newOffset;
    }
}
