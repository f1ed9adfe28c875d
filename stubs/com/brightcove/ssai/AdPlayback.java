/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.analytics.AdInsightsTracker;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad playback progress: while the playhead is in an ad pod it emits "adProgress" with the ad's and
 * the pod's position and length, and turns didPause/didPlay into adPaused/adResumed.
 */
public class AdPlayback extends AbstractComponent implements TickTarget {
    private final Timeline timeline;
    private final PositionTracker tracker;
    private AdInsightsTracker analytics;
    private final TickListener playbackTickListener = this::onTick;

    public AdPlayback(EventEmitter eventEmitter, Timeline timeline) {
        super(eventEmitter, AdPlayback.class);
        this.timeline = timeline;
        this.tracker = new PositionTracker(timeline);
        addListener(EventType.DID_PAUSE, event -> {
            if (tracker.inAd()) {
                eventEmitter.emit("adPaused");
            }
        });
        addListener(EventType.DID_PLAY, event -> {
            if (tracker.inAd()) {
                eventEmitter.emit("adResumed");
            }
        });
    }

    public static AdPlayback create(EventEmitter eventEmitter, Timeline timeline) {
        return new AdPlayback(eventEmitter, timeline);
    }

    public AdPlayback withAnalytics(AdInsightsTracker analytics) {
        this.analytics = analytics;
        return this;
    }

    public AdInsightsTracker getAnalytics() {
        return analytics;
    }

    private void onTick(long oldPosition, long newPosition) {
        AdPod pod = timeline.getAdPodAt(newPosition);
        if (pod == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        VastAd ad = pod.findAdAt(newPosition);
        if (ad != null) {
            properties.put("ad", ad);
            properties.put("adPlayheadPosition", newPosition - ad.getStartTime());
            properties.put("adDuration", ad.getDuration());
        }
        properties.put("adPod", pod);
        properties.put("adPodPlayheadPosition", newPosition - pod.getStartPosition());
        properties.put("adPodDuration", pod.getDuration());
        eventEmitter.emit("adProgress", properties);
    }

    public TickListener getPlaybackTickListener() {
        return playbackTickListener;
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
