/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickListener;
import com.brightcove.ssai.tracking.TrackingEvent;
import com.brightcove.ssai.tracking.timed.TimedTriggers;

import java.util.List;

/** Sends the pause, resume and full-screen tracking of the linear ad under the playhead. */
public class MediaTracking extends AbstractComponent implements TickTarget {
    private final Timeline timeline;
    private final PositionTracker tracker;

    public MediaTracking(EventEmitter eventEmitter, Timeline timeline) {
        super(eventEmitter, MediaTracking.class);
        this.timeline = timeline;
        this.tracker = new PositionTracker(timeline);
        addListener(EventType.DID_PAUSE, event -> track(TrackingEventType.PAUSE));
        addListener(EventType.DID_PLAY, event -> track(TrackingEventType.RESUME));
        addListener("didEnterFullScreen", event -> track(TrackingEventType.FULLSCREEN));
        addListener("didExitFullScreen", event -> track(TrackingEventType.EXIT_FULLSCREEN));
    }

    public static MediaTracking create(EventEmitter eventEmitter, Timeline timeline) {
        return new MediaTracking(eventEmitter, timeline);
    }

    private void track(TrackingEventType type) {
        if (!tracker.inAd()) {
            return;
        }
        AdPod pod = timeline.getAdPodAt(tracker.position);
        VastAd ad = pod != null ? pod.findAdAt(tracker.position) : null;
        if (ad != null) {
            List<TrackingEvent> events = ad.getTrackingsForCreativeType(type, VastAd.CreativeType.LINEAR);
            if (!events.isEmpty()) {
                TimedTriggers.emitTrackingBeacon(eventEmitter, events, ad, type);
            }
        }
    }

    public TickListener getMediaTickListener() {
        return tracker;
    }

    @Override
    public boolean isActive() {
        return tracker.inAd();
    }

    @Override
    public TickListener getTimedTracker() {
        return tracker;
    }
}
