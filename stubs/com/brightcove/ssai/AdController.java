/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.ClickItem;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.analytics.AdInsightsTracker;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickListener;
import com.brightcove.ssai.tracking.timed.TimedTriggers;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's ad actions: "skipAd" seeks past the ad under the playhead once its skip offset has
 * passed; "clickLinearCreative" emits "openAdClickThrough" {uri} for the ad's click-through.
 */
public class AdController extends AbstractComponent implements TickTarget {
    private final Timeline timeline;
    private final PositionTracker tracker;
    private AdInsightsTracker analytics;

    public AdController(EventEmitter eventEmitter, Timeline timeline) {
        super(eventEmitter, AdController.class);
        this.timeline = timeline;
        this.tracker = new PositionTracker(timeline);
        addListener("skipAd", event -> skip());
        addListener("clickLinearCreative", event -> click());
    }

    public static AdController create(EventEmitter eventEmitter, Timeline timeline) {
        return new AdController(eventEmitter, timeline);
    }

    public AdController withAnalytics(AdInsightsTracker analytics) {
        this.analytics = analytics;
        return this;
    }

    private VastAd currentAd() {
        AdPod pod = tracker.inAd() ? timeline.getAdPodAt(tracker.position) : null;
        return pod != null ? pod.findAdAt(tracker.position) : null;
    }

    private void skip() {
        VastAd ad = currentAd();
        if (ad == null || ad.getSkipOffset() < 0 || tracker.position - ad.getStartTime() < ad.getSkipOffset()) {
            return;
        }
        TimedTriggers.emitTrackingBeacon(eventEmitter,
                ad.getTrackingsForCreativeType(TrackingEventType.SKIP, VastAd.CreativeType.LINEAR), ad, TrackingEventType.SKIP);
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", ad.getEndTime());
        eventEmitter.emit(EventType.SEEK_TO, properties);
    }

    private void click() {
        VastAd ad = currentAd();
        ClickItem clickThrough = ad != null && ad.getClicks() != null ? ad.getClicks().getClickThrough() : null;
        if (clickThrough != null && clickThrough.getUri() != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("uri", clickThrough.getUri());
            eventEmitter.emit("openAdClickThrough", properties);
        }
    }

    public TickListener getControllerTickListener() {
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
